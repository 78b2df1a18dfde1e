/*
 * Finishes PhotoPickActivity with RESULT_OK and the images currently selected in the adapter.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.support.ClickListener;

import java.util.ArrayList;

/**
 * Pick photo done click listener.
 */
/*package*/ class PhotoPickDoneClickListener extends ClickListener {

	final PhotoPickActivity activity;

	/*package*/ PhotoPickDoneClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		ArrayList<Image> images = activity.adapter.getSelectedImages();
		Intent intent = new Intent();
		// The list goes back under "extra_image_data", the same key PhotoLoadCallback reads the
		// incoming preselection from, so a returned selection can be passed straight in as the
		// next preselection.
		intent.putParcelableArrayListExtra("extra_image_data", images);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
