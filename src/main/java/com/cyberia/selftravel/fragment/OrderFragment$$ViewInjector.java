/*
 * Binds the three views of an OrderFragment layout to the fragment's fields. inject looks up each
 * id in source, has the finder fail if the view is missing, and casts the view to the field's
 * type. reset clears the same fields back to null.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.HeaderTab;
import com.cyberia.selftravel.widget.ViewPager;

public class OrderFragment$$ViewInjector<T extends OrderFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
  }

  /**
   * Nulls exactly the fields that inject fills, so the target stops holding views from a layout
   * that is gone.
   */
  @Override public void reset(T target) {
    target.mViewPager = null;
    target.tab = null;
    target.actionBar = null;
  }
}
