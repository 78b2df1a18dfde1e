/*
 * Moves from the splash screen to the index screen. It starts IndexActivity, then finishes the
 * splash activity so back navigation cannot return to it.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;

class SplashToIndexRunnable implements Runnable {

    final SplashActivity activity;

    SplashToIndexRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(activity, IndexActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
