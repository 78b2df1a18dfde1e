/*
 * Opens a full-screen preview of a comment's images when one is tapped. The click logs an
 * analytics event, then rebuilds the image list from the list stored as the RecyclerView's tag,
 * and starts PhotoPreviewActivity at the tapped image.
 */
package com.cyberia.selftravel.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.activity.PhotoPreviewActivity;
import com.cyberia.selftravel.model.CompoundImage;
import com.cyberia.selftravel.model.Image;

import java.util.ArrayList;
import java.util.List;

class CommentImageClickListener implements ItemClickSupport.OnItemClickListener {
	final MyCommentAdapter owner;

	CommentImageClickListener(MyCommentAdapter fragment) {
		owner = fragment;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position, long id) {
		com.umeng.analytics.MobclickAgent.onEvent(owner.context, "v1_index_scenic_comment_image");
		// The parent's tag must hold this list of text images.
		List<CompoundImage.TextImage> images = (List<CompoundImage.TextImage>) parent.getTag();
		ArrayList<Image> data = new ArrayList<Image>();
		int index = 0;
		int startIndex = 0;
		for (CompoundImage.TextImage textImage : images) {
			// Position counts every entry, null ones included, while startIndex counts only the
			// images added so far; for [A, null, B] and position 2, startIndex is 1.
			if (index == position) {
				startIndex = data.size();
			}
			index++;
			if (textImage != null && textImage.image != null) {
				Image image = new Image();
				image.imagePath = Uri.parse(textImage.image.largeImage);
				image.thumbnailPath = Uri.parse(textImage.image.smallImage);
				data.add(image);
			}
		}
		Intent intent = new Intent(owner.context, PhotoPreviewActivity.class);
		intent.putExtra("extra_image_data", data);
		intent.putExtra("extra_image_preview_start_index", startIndex);
		owner.context.startActivity(intent);
	}
}
