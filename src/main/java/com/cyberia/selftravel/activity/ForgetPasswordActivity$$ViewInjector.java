/*
 * Binds the forgot-password screen's views to a ForgetPasswordActivity and wires their events to
 * its handler methods. inject looks up each view by id in the source and stores it in the matching
 * target field. It then attaches a text watcher or click listener that forwards events to the
 * target, and reset later clears the stored references. inject must run once after the target's
 * layout is set, because each lookup is required and every forwarded call reads the fields it
 * fills.
 */
package com.cyberia.selftravel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.circularprogressbar.CircularProgressBar;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The progress bar is only stored and gets no listener. findRequiredView fails when the id
        // is absent, and the description string names the field or method for that failure.
        target.progressBar = (CircularProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.action_bar_progress, "field 'progressBar'"), R.id.action_bar_progress, "field 'progressBar'");
        view = (View) finder.findRequiredView(source, R.id.et_login_phone, "field 'phoneEditText' and method 'onPhoneChanged'");
        target.phoneEditText = (EditText) finder.castView(view, R.id.et_login_phone, "field 'phoneEditText'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The password field is stored as a TextView even though it takes typed text; the target
        // only reads its text and sets its error.
        view = (View) finder.findRequiredView(source, R.id.et_login_password, "field 'newpassword' and method 'onPasswordChanged'");
        target.newpassword = (TextView) finder.castView(view, R.id.et_login_password, "field 'newpassword'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPasswordChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_login_confirm_password, "field 'confirm' and method 'onPassword1Changed'");
        target.confirm = (TextView) finder.castView(view, R.id.et_login_confirm_password, "field 'confirm'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPassword1Changed(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The send-code view gets both a field and a click handler. The field lets the target
        // disable it and change its label during the countdown.
        view = (View) finder.findRequiredView(source, R.id.tv_login_valid_code, "field 'sendValidCode' and method 'sendValidCode'");
        target.sendValidCode = (TextView) finder.castView(view, R.id.tv_login_valid_code, "field 'sendValidCode'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.sendValidCode();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_login_pwd, "field 'confirmCodeEditText' and method 'onConfirmCodeChanged'");
        target.confirmCodeEditText = (EditText) finder.castView(view, R.id.et_login_pwd, "field 'confirmCodeEditText'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onConfirmCodeChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The submit button follows the same field-plus-click pattern; the target toggles its
        // enabled state from its text checks.
        view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'activiteButton' and method 'login'");
        target.activiteButton = (TextView) finder.castView(view, R.id.tv_login, "field 'activiteButton'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.login();
            }
        });
        ((View) finder.findRequiredView(source, R.id.action_bar_left, "method 'onBackClick'")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.progressBar = null;
        target.phoneEditText = null;
        target.newpassword = null;
        target.confirm = null;
        target.sendValidCode = null;
        target.confirmCodeEditText = null;
        target.activiteButton = null;
    }
}
