/*
 * Handles taps in the PostImagesActivity image grid: the trailing add cell opens the picker popup,
 * and any other cell opens PhotoPreviewActivity over the whole image list.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.log.DisplayUtil;

/**
 * Post images item click listener.
 */
/*package*/ class PostImagesItemClickListener implements ItemClickSupport.OnItemClickListener {

	final PostImagesActivity activity;

	/*package*/ PostImagesItemClickListener(PostImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position, long id) {
		ImageGridAdapter adapter = (ImageGridAdapter) parent.getAdapter();
		// The last cell counts as the add button only while fewer than 8 images are attached. At 8
		// images every cell, the last one included, is a photo and opens the preview.
		if (activity.images.size() < 8
				&& position == adapter.getItemCount() - 1) { // add button
			// show picker popup
			DisplayUtil.hideSoftInput(activity.inputContext, activity.inputView);
			// The soft keyboard is hidden before the popup is shown at the bottom of rootView.
			activity.pickerPopup.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
		} else { // preview existing
			Intent intent = new Intent(activity.activity, PhotoPreviewActivity.class);
			intent.putParcelableArrayListExtra("extra_image_data", activity.images);
			// The preview starts at the tapped position, passed as
			// "extra_image_preview_start_index" alongside the full list.
			intent.putExtra("extra_image_preview_start_index", position);
			activity.startActivity(intent); // just preview
		}
	}
}
