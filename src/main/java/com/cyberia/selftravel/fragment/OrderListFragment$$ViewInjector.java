/*
 * Binds four views of an OrderListFragment layout to its fields and clears them again. inject
 * requires each id to be present in source. The loading, empty-hint and reload views are stored as
 * plain View, while the pull-to-refresh view is cast to its field type. reset nulls the same four
 * fields.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

public class OrderListFragment$$ViewInjector<T extends OrderListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loading_progress'");
    target.loading_progress = view;
    view = finder.findRequiredView(source, R.id.empty_hint_view, "field 'empty_hint_view'");
    target.empty_hint_view = view;
    view = finder.findRequiredView(source, R.id.reload_view, "field 'reload_view'");
    target.reload_view = view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_view, "field 'pull_to_refresh_view'");
    target.pull_to_refresh_view = finder.castView(view, R.id.pull_to_refresh_view, "field 'pull_to_refresh_view'");
  }

  /**
   * Clears every field that inject sets, leaving the fragment with no references into its old
   * layout.
   */
  @Override public void reset(T target) {
    target.loading_progress = null;
    target.empty_hint_view = null;
    target.reload_view = null;
    target.pull_to_refresh_view = null;
  }
}
