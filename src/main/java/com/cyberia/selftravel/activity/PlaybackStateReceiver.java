/*
 * Broadcast receiver that refreshes the ListenActivity player UI for two playback actions; any
 * other action is only logged.
 */
package com.cyberia.selftravel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyberia.selftravel.log.Logger;

/**
 * Playback state receiver listener.
 */
/*package*/ class PlaybackStateReceiver extends BroadcastReceiver {

	final ListenActivity activity;

	/*package*/ PlaybackStateReceiver(ListenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.debug("action=%s", action);
		// A play-state change only refreshes the play button. A meta change also rereads the audio
		// list when the service is bound, refreshes the track info and schedules a progress update
		// with 1L.
		if ("com.cyberia.selftravel.action.PLAYSTATE_CHANGED".equals(action)) {
			activity.updatePlayButton();
		} else if ("com.cyberia.selftravel.action.META_CHANGED".equals(action)) {
			if (activity.playbackService != null) {
				activity.audioList = activity.playbackService.getAudioList();
			}
			activity.updatePlayButton();
			activity.updateTrackInfo();
			activity.scheduleProgressUpdate(1L);
		}
	}
}
