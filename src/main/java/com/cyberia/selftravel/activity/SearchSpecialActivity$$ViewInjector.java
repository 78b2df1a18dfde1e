/*
 * Binds SearchSpecialActivity's search field and back button by view id in inject, and sets both
 * fields back to null in reset.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;

public class SearchSpecialActivity$$ViewInjector<T extends com.cyberia.selftravel.activity.SearchSpecialActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // used in that error.
    view = finder.findRequiredView(source, R.id.search_content, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.search_content, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.action_bar_left, "field 'action_bar_left'");
    target.action_bar_left = finder.castView(view, R.id.action_bar_left, "field 'action_bar_left'");
  }

  @Override public void reset(T target) {
    target.searchText = null;
    target.action_bar_left = null;
  }
}
