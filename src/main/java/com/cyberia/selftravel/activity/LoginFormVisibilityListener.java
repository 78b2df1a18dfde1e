/*
 * Animation-end listener that sets the final visibility of LoginActivity.statusView: VISIBLE when
 * built with true, GONE when built with false. It pairs with LoginProgressVisibilityListener,
 * which sets mainView the opposite way for the same flag.
 */
package com.cyberia.selftravel.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Updates the status view visibility when the animation ends.
 */
/*package*/ class LoginFormVisibilityListener extends AnimatorListenerAdapter {

	final LoginActivity activity;
	private final boolean visible;

	/*package*/ LoginFormVisibilityListener(LoginActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
