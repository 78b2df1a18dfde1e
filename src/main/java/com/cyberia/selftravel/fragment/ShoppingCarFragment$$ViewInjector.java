/*
 * Binds ShoppingCarFragment's five views from a layout: inject looks up each id in source through
 * the finder, casts the view to the field's type where needed and assigns it to target, and reset
 * nulls the same five fields. The fields are written directly from this package, so they must stay
 * non-private and keep their matching ids.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.ActionBar;

public class ShoppingCarFragment$$ViewInjector<T extends ShoppingCarFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so every id
   * here must exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.actionBar = (ActionBar) finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"), R.id.action_bar, "field 'actionBar'");
    target.mLoadingProgress = (View) finder.findRequiredView(source, R.id.live_loading_progress, "field 'mLoadingProgress'");
    target.buyCar = (Button) finder.castView((View) finder.findRequiredView(source, R.id.buy_car_btn, "field 'buyCar'"), R.id.buy_car_btn, "field 'buyCar'");
    target.buyNow = (Button) finder.castView((View) finder.findRequiredView(source, R.id.buy_now_btn, "field 'buyNow'"), R.id.buy_now_btn, "field 'buyNow'");
    target.priceTotalTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.special_fee_tv, "field 'priceTotalTv'"), R.id.special_fee_tv, "field 'priceTotalTv'");
  }

  @Override public void reset(T target) {
    target.actionBar = null;
    target.mLoadingProgress = null;
    target.buyCar = null;
    target.buyNow = null;
    target.priceTotalTv = null;
  }
}
