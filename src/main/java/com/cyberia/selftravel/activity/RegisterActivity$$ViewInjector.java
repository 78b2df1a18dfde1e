/*
 * Binds RegisterActivity's views and event handlers for ButterKnife. inject looks up each view by
 * id in source, stores it in the matching package-private field of target, and attaches listeners
 * that forward to target's methods. reset sets those seven fields back to null. Every lookup uses
 * findRequiredView, so the activity's layout has to be set before inject runs. The text watchers
 * forward only onTextChanged, and clicks go through DebouncingOnClickListener.
 */
package com.cyberia.selftravel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyberia.selftravel.R;

/**
 * The bound on T gives inject and reset typed access to RegisterActivity's members, which are
 * reachable because both classes share a package.
 */
public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the description string names what
    // was being bound, for that failure's message.
    view = finder.findRequiredView(source, R.id.action_bar_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.action_bar_progress, "field 'progressBar'");
    // A single lookup serves both the phoneEditText field and the onPhoneChanged watcher, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'phoneEditText' and method 'onPhoneChanged'");
    target.phoneEditText = finder.castView(view, R.id.et_login_phone, "field 'phoneEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Every keystroke passes the full current text to the activity, which then re-evaluates
      // which buttons are enabled.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'newpassword' and method 'onPasswordChanged'");
    target.newpassword = finder.castView(view, R.id.et_login_password, "field 'newpassword'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_valid_code, "field 'sendValidCode' and method 'sendValidCode'");
    target.sendValidCode = finder.castView(view, R.id.tv_login_valid_code, "field 'sendValidCode'");
    // Debouncing keeps a rapid double tap from triggering a second code request before the first
    // click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.sendValidCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'confirmCodeEditText' and method 'onConfirmCodeChanged'");
    target.confirmCodeEditText = finder.castView(view, R.id.et_login_pwd, "field 'confirmCodeEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onConfirmCodeChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'activiteButton' and method 'login'");
    target.activiteButton = finder.castView(view, R.id.tv_login, "field 'activiteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.login();
      }
    });
    // This field gets no listener; the activity reads its text only when registering.
    view = finder.findRequiredView(source, R.id.et_login_invationg_code, "field 'invationgCodeBtn'");
    target.invationgCodeBtn = finder.castView(view, R.id.et_login_invationg_code, "field 'invationgCodeBtn'");
    // The back button is bound only to onBackClick and no field keeps the view, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.action_bar_left, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onBackClick();
      }
    });
  }

  /**
   * Nulls the seven view fields that inject filled, dropping the activity's references to the
   * views.
   */
  @Override public void reset(T target) {
    target.progressBar = null;
    target.phoneEditText = null;
    target.newpassword = null;
    target.sendValidCode = null;
    target.confirmCodeEditText = null;
    target.activiteButton = null;
    target.invationgCodeBtn = null;
  }
}
