/*
 * Binds the seven view fields of a CapsuleListActivity to views found by id in the given source,
 * and clears them again on reset. Each lookup goes through the finder's required-view call, and
 * its description string names the target field. Four fields are then cast to their declared
 * types, while the loading, empty and reload views are stored as plain View.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;

public class CapsuleListActivity$$ViewInjector<T extends CapsuleListActivity> implements ButterKnife.Injector<T> {

  /**
   * Fields are bound one after another in this order. If an id cannot be found, the failure comes
   * from findRequiredView before any cast is tried, and the text passed to it names the field that
   * failed.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
    target.mActionBar = finder.castView(view, R.id.action_bar, "field 'mActionBar'");
    view = finder.findRequiredView(source, R.id.rg_capsule_type, "field 'capsuleTypeRg'");
    target.capsuleTypeRg = finder.castView(view, R.id.rg_capsule_type, "field 'capsuleTypeRg'");
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.empty_hint_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.reload_view, "field 'mReloadView'");
    target.mReloadView = view;
    view = finder.findRequiredView(source, R.id.pulltorefresh_twowayview, "field 'mPullToRefreshView'");
    target.mPullToRefreshView = finder.castView(view, R.id.pulltorefresh_twowayview, "field 'mPullToRefreshView'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerview, "field 'mRecycleView'");
  }

  /**
   * Nulls every field that inject set, so the target no longer holds references to its views.
   */
  @Override public void reset(T target) {
    target.mActionBar = null;
    target.capsuleTypeRg = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
    target.mReloadView = null;
    target.mPullToRefreshView = null;
    target.mRecycleView = null;
  }
}
