/*
 * Binds ListenActivity to PlaybackService and reconciles the activity's audio list with what the
 * service already plays.
 */
package com.cyberia.selftravel.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.media.PlaybackService;

/**
 * Service connection callback implementation.
 */
/*package*/ class PlaybackServiceConnection implements ServiceConnection {

	final ListenActivity activity;

	/*package*/ PlaybackServiceConnection(ListenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		// The service is stored first because every later step reads activity.playbackService.
		// onServiceDisconnected clears it, which is why the receiver and seek listener check it
		// for null.
		activity.playbackService = ((PlaybackService.PlaybackBinder) iBinder).getService();
		Logger.debug("Conncted to playback service");
		if (activity.audioList != null) {
			// A different scenic id replaces the service's playback: the service stops and takes
			// the activity's list. The same id makes the activity adopt the service's list, so the
			// current playback continues. With no list of its own, the activity always adopts the
			// service's list.
			if (activity.audioId != activity.playbackService.getScenicId()) { // Not playing the same scenic
				Logger.debug("Add mAudioList to play %s", activity.audioList);
				activity.playbackService.stop();
				activity.playbackService.setAudioList(activity.audioList, activity.audioId, activity.audioName, true);
			} else { // Playing the same scenic, bring activity to user's sight.
				Logger.debug("Already playing scenic %d, bring activity to front", activity.audioId);
				activity.audioList = activity.playbackService.getAudioList(); // Attach audio list.
			}
		} else {
			activity.audioList = activity.playbackService.getAudioList(); // Attach audio list.
		}
		// Playback resumes unless the user paused it: a spotId above 0 plays that spot, while 0 or
		// below plays the list.
		if (!activity.userPaused) {
			if (activity.spotId > 0) { // Play the requested spot.
				activity.playbackService.playSpot(activity.spotId);
			} else {
				activity.playbackService.play();
			}
		}

		// Track info and the progress loop start after binding, whether or not playback was
		// started.
		activity.updateTrackInfo();
		long next = activity.updateProgress();
		activity.scheduleProgressUpdate(next);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		Logger.debug("Disconnected to playback service");
		activity.playbackService = null;
	}

}
