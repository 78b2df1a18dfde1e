/*
 * Binds the five views of a comment row into the matching fields of CommentViewHolder, and clears
 * them again on reset. ButterKnife calls inject from ButterKnife.inject in the holder's
 * constructor. Each view is looked up by id under the given source and then cast to its field's
 * type.
 */
package com.cyberia.selftravel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.roundimageview.RoundedImageView;

public class CapsuleDetailCommentAdapter$CommentViewHolder$$ViewInjector<T extends CapsuleDetailCommentAdapter.CommentViewHolder> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView fails with the quoted field name if the id is absent from the
   * row layout. castView then fails the same way if the view is not of the field's type. The
   * quoted names match the holder's field names as they are spelled, such as nicknamTv.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_capsule_comment_avatar, "field 'avatarRiv'");
    target.avatarRiv = (RoundedImageView) finder.castView(view, R.id.riv_capsule_comment_avatar, "field 'avatarRiv'");
    view = finder.findRequiredView(source, R.id.tv_capsule_comment_nickname, "field 'nicknamTv'");
    target.nicknamTv = (TextView) finder.castView(view, R.id.tv_capsule_comment_nickname, "field 'nicknamTv'");
    view = finder.findRequiredView(source, R.id.tv_capsule_comment_time, "field 'timeTv'");
    target.timeTv = (TextView) finder.castView(view, R.id.tv_capsule_comment_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.tv_capsule_comment_content, "field 'contentTv'");
    target.contentTv = (TextView) finder.castView(view, R.id.tv_capsule_comment_content, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'lineTv'");
    target.lineTv = (TextView) finder.castView(view, R.id.tv_line, "field 'lineTv'");
  }

  /**
   * Nulls every field that inject set, so the holder keeps no view references. inject must run
   * again before any of these fields is read.
   */
  @Override public void reset(T target) {
    target.avatarRiv = null;
    target.nicknamTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.lineTv = null;
  }
}
