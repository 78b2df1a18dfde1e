/*
 * Animation-end listener for LoginActivity.mainView with inverted logic: true hides the view
 * (GONE) and false shows it.
 */
package com.cyberia.selftravel.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Updates the main view visibility when the animation ends.
 */
/*package*/ class LoginProgressVisibilityListener extends AnimatorListenerAdapter {

	final LoginActivity activity;
	private final boolean visible;

	/*package*/ LoginProgressVisibilityListener(LoginActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Visibility changes only in onAnimationEnd, so the view keeps its old state while the
		// animation runs.
		activity.mainView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
