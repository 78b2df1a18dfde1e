/*
 * Runnable that sets a bitmap as the background of the ListenActivity root view, reaching the
 * activity through the callback that built it. BitmapLoadCallback posts it to the activity's
 * progressHandler, so the view is changed on that handler's thread.
 */
package com.cyberia.selftravel.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

/**
 * Background setter.
 */
/*package*/ class BackgroundSetter implements Runnable {

	final BitmapLoadCallback callback;
	private final Bitmap bitmap;

	/*package*/ BackgroundSetter(BitmapLoadCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// setBackground exists only from API 16 (JELLY_BEAN); older devices use the deprecated
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			callback.activity.rootView.setBackground(new BitmapDrawable(callback.activity.getResources(), bitmap));
		} else {
			callback.activity.rootView.setBackgroundDrawable(new BitmapDrawable(callback.activity.getResources(), bitmap));
		}
	}
}
