/*
 * Token callback for PostImagesActivity uploads: a failure goes to onTokenFailed, and a success
 * starts the upload with the returned string.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.app.ServerAPI;

/**
 * Upload token callback.
 */
/*package*/ class PostImagesUploadCallback implements ServerAPI.Upload.Token.TokenCallback {

	final PostImagesActivity activity;

	/*package*/ PostImagesUploadCallback(PostImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.onTokenFailed();
	}

	@Override
	public void onSuccess(String s) {
		// tokenRequest is cleared only on success, before uploadWithToken runs.
		activity.tokenRequest = null;
		activity.uploadWithToken(s);
	}
}
