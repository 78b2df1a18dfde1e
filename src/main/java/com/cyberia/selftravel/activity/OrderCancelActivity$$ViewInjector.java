/*
 * Binds OrderCancelActivity's action_bar and message_et views to its mActionBar and message_et
 * fields, and reset sets both fields back to null.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;

public class OrderCancelActivity$$ViewInjector<T extends com.cyberia.selftravel.activity.OrderCancelActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView reports the quoted field description if the layout lacks the id, and
    // castView converts the found view to the field's type.
    target.mActionBar = finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'"), R.id.action_bar, "field 'mActionBar'");
    target.message_et = finder.castView((View) finder.findRequiredView(source, R.id.message_et, "field 'message_et'"), R.id.message_et, "field 'message_et'");
  }

  @Override public void reset(T target) {
    target.mActionBar = null;
    target.message_et = null;
  }
}
