package com.cyberia.selftravel.activity;

import android.graphics.Bitmap;

import com.cyberia.selftravel.loader.ResultCallback;

/**
 * Bitmap load callback, sets the loaded bitmap as background.
 */
/*package*/ class BitmapLoadCallback implements ResultCallback {

	final ListenActivity activity;

	/*package*/ BitmapLoadCallback(ListenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(Object result) {
		// Intermediate bitmaps are dropped; only the final result becomes the background.
		skipBitmap((Bitmap) result);
	}

	@Override
	public void onResult(Object result) {
		postBitmap((Bitmap) result);
	}


	/**
	 * Ignores the bitmap.
	 *
	 * @param bitmap the bitmap
	 */
	public void skipBitmap(Bitmap bitmap) {
	}

	/**
	 * Post new background to root view.
	 *
	 * @param bitmap the new background
	 */
	public void postBitmap(Bitmap bitmap) {
		// Posted through the progress handler so the view changes on that handler's looper thread.
		activity.progressHandler.post(new BackgroundSetter(this, bitmap));
	}
}
