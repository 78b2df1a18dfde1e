/*
 * Turns seek bar drags into playback seeks for ListenActivity, reading progress values as
 * thousandths of activity.duration.
 */
package com.cyberia.selftravel.activity;

import android.os.SystemClock;
import android.widget.SeekBar;

/**
 * Audio progress seek listener.
 */
/*package*/ class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ListenActivity activity;

	/*package*/ ProgressSeekListener(ListenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (activity.playbackService != null && activity.duration > 0) {
			// The target is capped at the buffered part. For example, duration 200000 with
			// progress 500 gives 100000, but a 40 percent buffer caps it at 80000, and the bar is
			// moved back to 400.
			long downloadLimit = activity.playbackService.getBufferPercent() * activity.duration / 100;
			activity.seekPosition = seekBar.getProgress() * activity.duration / 1000;
			activity.seekPosition = activity.seekPosition < downloadLimit ? activity.seekPosition : downloadLimit;

			activity.playbackService.seekTo((int) activity.seekPosition);
			// Resume seek bar progress.
			seekBar.setProgress((int) (activity.seekPosition * 1000 / activity.duration));
			activity.updateProgress();
			// seekPosition returns to -1 once the seek is sent; onProgressChanged sets it again on
			// the next drag.
			activity.seekPosition = -1;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Resetting lastSeekTime to 0 lets the first move of a new drag pass the 250 ms throttle.
		activity.lastSeekTime = 0;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && activity.playbackService != null && activity.duration > 0) {
			long now = SystemClock.elapsedRealtime();
			// While the bar is dragged, preview updates run at most once per 250 ms of
			// elapsedRealtime, and no seek is sent until the touch ends.
			if ((now - activity.lastSeekTime) > 250) {
				activity.lastSeekTime = now;
				activity.seekPosition = seekBar.getProgress() * activity.duration / 1000;
				activity.updateProgress();
			}
		}
	}
}
