/*
 * Binds three views from a SpecialListFragment layout to that fragment's fields, and clears them
 * again. inject looks up each id with findRequiredView. It casts the action bar and the tab view
 * to their field types and stores the progress view as a plain View. reset sets the same three
 * fields back to null.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;

/**
 * Injector for SpecialListFragment.
 */
public class SpecialListFragment$$ViewInjector<T extends com.cyberia.selftravel.fragment.SpecialListFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.action_bar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.expandtab_view, "field 'expandtab_view'");
    target.expandtab_view = finder.castView(view, R.id.expandtab_view, "field 'expandtab_view'");
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
    target.mLoadingProgress = view;
  }

  @Override
  public void reset(T target) {
    target.actionBar = null;
    target.expandtab_view = null;
    target.mLoadingProgress = null;
  }
}
