/*
 * Handles a tap on a photo in the picker grid: the adapter toggles that item's selection, and in
 * single-pick mode the picker closes at once.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.model.Image;

import java.util.ArrayList;

/**
 * Pick photo item click listener.
 */
/*package*/ class PhotoPickItemClickListener implements ItemClickSupport.OnItemClickListener {

	final PhotoPickActivity activity;

	/*package*/ PhotoPickItemClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position, long id) {
		activity.adapter.toggleSelection(view, position); // delegate to adapter
		// With pickLimit 1, the tap itself confirms the pick: the selection is returned just as
		// the done button returns it, under "extra_image_data" with RESULT_OK. For any other limit
		// the picker stays open until the done button ends it.
		if (activity.pickLimit == 1) {
			ArrayList<Image> images = activity.adapter.getSelectedImages();
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("extra_image_data", images);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
