/*
 * Binds SpecialDetailsFragment's fifteen views: inject looks up each id in source through the
 * finder, casts the view to the field's declared type where needed, and assigns it straight to the
 * target's field. reset sets the same fifteen fields back to null, which drops the fragment's
 * references to the old view tree. The fields are written directly from this package, so they must
 * not be private, and the ids must match the fragment's @InjectView annotations.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.ActionBar;

public class SpecialDetailsFragment$$ViewInjector<T extends SpecialDetailsFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from source, so every one of these ids must exist
   * in layout_special_detail.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // mLoadingProgress, mReloadView and contentView are typed View and skip castView. The other
    // lookups go through castView, which fails with the quoted field description if the found view
    // has a different type.
    target.mLoadingProgress = (View) finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgress'");
    target.mReloadView = (View) finder.findRequiredView(source, R.id.reload_view, "field 'mReloadView'");
    target.mActionBar = (ActionBar) finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'"), R.id.action_bar, "field 'mActionBar'");
    target.buyNow = (Button) finder.castView((View) finder.findRequiredView(source, R.id.buy_now_btn, "field 'buyNow'"), R.id.buy_now_btn, "field 'buyNow'");
    target.buyCar = (Button) finder.castView((View) finder.findRequiredView(source, R.id.buy_car_btn, "field 'buyCar'"), R.id.buy_car_btn, "field 'buyCar'");
    target.fee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.special_fee_tv, "field 'fee'"), R.id.special_fee_tv, "field 'fee'");
    target.contentView = (View) finder.findRequiredView(source, R.id.special_content_sv, "field 'contentView'");
    target.scenic_cover_image = (NetworkImageView) finder.castView((View) finder.findRequiredView(source, R.id.scenic_cover_image, "field 'scenic_cover_image'"), R.id.scenic_cover_image, "field 'scenic_cover_image'");
    target.special_name_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.special_name_tv, "field 'special_name_tv'"), R.id.special_name_tv, "field 'special_name_tv'");
    target.source = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.source, "field 'source'"), R.id.source, "field 'source'");
    target.sales_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sales_num, "field 'sales_num'"), R.id.sales_num, "field 'sales_num'");
    target.express_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.express_price, "field 'express_price'"), R.id.express_price, "field 'express_price'");
    target.standard_desc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.standard_desc, "field 'standard_desc'"), R.id.standard_desc, "field 'standard_desc'");
    target.special_content_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.special_content_tv, "field 'special_content_tv'"), R.id.special_content_tv, "field 'special_content_tv'");
    target.comment_lay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_lay, "field 'comment_lay'"), R.id.comment_lay, "field 'comment_lay'");
  }

  /**
   * Must clear exactly the fields that inject sets; a field added to inject but not here keeps its
   * old view after reset.
   */
  @Override public void reset(T target) {
    target.mLoadingProgress = null;
    target.mReloadView = null;
    target.mActionBar = null;
    target.buyNow = null;
    target.buyCar = null;
    target.fee = null;
    target.contentView = null;
    target.scenic_cover_image = null;
    target.special_name_tv = null;
    target.source = null;
    target.sales_num = null;
    target.express_price = null;
    target.standard_desc = null;
    target.special_content_tv = null;
    target.comment_lay = null;
  }
}
