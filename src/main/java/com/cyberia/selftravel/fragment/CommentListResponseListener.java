/*
 * Volley success callback for the comment list: it logs the parsed list and hands it to
 * ScenicDetailFragment.showComments.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Comment;

class CommentListResponseListener implements Response.Listener<Comment.CommentList> {
	final ScenicDetailFragment fragment;

	CommentListResponseListener(ScenicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Comment.CommentList commentList) {
		Logger.info("onResponse, CommentList=%s", commentList);
		fragment.showComments(commentList);
	}
}
