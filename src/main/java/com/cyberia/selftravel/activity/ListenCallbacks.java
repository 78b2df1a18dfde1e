/*
 * Routes player UI events to ListenActivity: a chosen AudioIntro plays at once, and a play-state
 * change toggles the auto guide.
 */
package com.cyberia.selftravel.activity;

import android.widget.Toast;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.NetworkUtils;
import com.cyberia.selftravel.model.AudioIntro;

/**
 * PlayerCallback implementation.
 */
/*package*/ class ListenCallbacks implements ListenActivity.PlayerCallback {

	final ListenActivity activity;

	/*package*/ ListenCallbacks(ListenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAudioSelected(AudioIntro audio) {
		activity.playAudio(audio);
	}

	@Override
	public void onPlayStateChanged() {
		// Toggling is refused when no network is available; the user sees the network_unavailable
		// toast instead, and the guide state stays as it was.
		if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
			activity.toggleAutoGuide();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					R.string.network_unavailable, Toast.LENGTH_SHORT).show();
		}
	}
}
