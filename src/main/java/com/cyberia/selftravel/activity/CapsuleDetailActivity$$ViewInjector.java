/*
 * Binds the views of a CapsuleDetailActivity layout to its annotated fields, and clears those
 * fields again. inject looks up each id in the source, checks that the view exists and casts it to
 * the field's type. It writes straight into the target's fields, so those fields must stay
 * non-private and in this package. reset sets the same fields back to null.
 * ButterKnife.inject(this) in the activity's onCreate runs inject after setContentView, since the
 * lookups need the inflated layout.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;

public class CapsuleDetailActivity$$ViewInjector<T extends CapsuleDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines is one binding. findRequiredView fails with an error that includes the
     * quoted field description when the id is absent from the layout. castView converts the view
     * to the declared field type, so a layout widget of another class fails here rather than at
     * first use.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_capsule_comment, "field 'mCommentRv'");
        target.mCommentRv = finder.castView(view, R.id.rv_capsule_comment, "field 'mCommentRv'");
        view = finder.findRequiredView(source, R.id.psv_capsule, "field 'mCapsulePsv'");
        target.mCapsulePsv = finder.castView(view, R.id.psv_capsule, "field 'mCapsulePsv'");
        view = finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
        target.mActionBar = finder.castView(view, R.id.action_bar, "field 'mActionBar'");
        view = finder.findRequiredView(source, R.id.tv_capsule_title, "field 'mTitleCapsuleTv'");
        target.mTitleCapsuleTv = finder.castView(view, R.id.tv_capsule_title, "field 'mTitleCapsuleTv'");
        view = finder.findRequiredView(source, R.id.tv_capsule_time, "field 'mTimeCapsuleTv'");
        target.mTimeCapsuleTv = finder.castView(view, R.id.tv_capsule_time, "field 'mTimeCapsuleTv'");
        view = finder.findRequiredView(source, R.id.tv_capsule_des, "field 'mDesCapsuleTv'");
        target.mDesCapsuleTv = finder.castView(view, R.id.tv_capsule_des, "field 'mDesCapsuleTv'");
        view = finder.findRequiredView(source, R.id.gv_capsule_img, "field 'mImgCapsuleGv'");
        target.mImgCapsuleGv = finder.castView(view, R.id.gv_capsule_img, "field 'mImgCapsuleGv'");
        view = finder.findRequiredView(source, R.id.tv_capsule_location, "field 'mLocationCapsuleTv'");
        target.mLocationCapsuleTv = finder.castView(view, R.id.tv_capsule_location, "field 'mLocationCapsuleTv'");
        // mainView, mReloadView and commentRvBottonLine are declared as plain View, so the found
        // view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.ll_main_content, "field 'mainView'");
        target.mainView = view;
        view = finder.findRequiredView(source, R.id.ll_reload_view, "field 'mReloadView'");
        target.mReloadView = view;
        view = finder.findRequiredView(source, R.id.loading_progress, "field 'mLoadingPb'");
        target.mLoadingPb = finder.castView(view, R.id.loading_progress, "field 'mLoadingPb'");
        view = finder.findRequiredView(source, R.id.et_capsule_comment_input, "field 'commentInputEt'");
        target.commentInputEt = finder.castView(view, R.id.et_capsule_comment_input, "field 'commentInputEt'");
        view = finder.findRequiredView(source, R.id.btn_capsule_comment_submit, "field 'submitCommentBtn'");
        target.submitCommentBtn = finder.castView(view, R.id.btn_capsule_comment_submit, "field 'submitCommentBtn'");
        view = finder.findRequiredView(source, R.id.tv_rv_bottom_line, "field 'commentRvBottonLine'");
        target.commentRvBottonLine = view;
    }

    /**
     * Nulls the same fourteen fields that inject sets, so a binding added to inject must also be
     * cleared here.
     */
    @Override public void reset(T target) {
        target.mCommentRv = null;
        target.mCapsulePsv = null;
        target.mActionBar = null;
        target.mTitleCapsuleTv = null;
        target.mTimeCapsuleTv = null;
        target.mDesCapsuleTv = null;
        target.mImgCapsuleGv = null;
        target.mLocationCapsuleTv = null;
        target.mainView = null;
        target.mReloadView = null;
        target.mLoadingPb = null;
        target.commentInputEt = null;
        target.submitCommentBtn = null;
        target.commentRvBottonLine = null;
    }
}
