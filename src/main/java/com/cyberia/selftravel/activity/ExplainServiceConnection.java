/*
 * Binds the explain screen to the playback service. On connect it stores the service on the
 * activity, where ExplainPlaybackListener reads it; on disconnect it sets the field back to null.
 */
package com.cyberia.selftravel.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.media.PlaybackService;

/**
 * Connects the explain screen to the playback service and gives the service this scenic's audio
 * list unless it is already playing the same scenic.
 */
class ExplainServiceConnection implements ServiceConnection {
    final ExplainActivity activity;

    ExplainServiceConnection(ExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        activity.playbackService = ((PlaybackService.PlaybackBinder) binder).getService();
        Logger.debug("Connected to playback service");
        // Only a non-empty audio list for a scenic id that differs from the service's own resets
        // playback, and anything else leaves current playback running. The service is stopped
        // before the new list is set, and the name is null while scenicDetails is not loaded.
        if (activity.audioList != null && !activity.audioList.isEmpty()
                && activity.scenicId != activity.playbackService.getScenicId()) {
            String scenicName = activity.scenicDetails != null ? activity.scenicDetails.name : null;
            activity.playbackService.stop();
            activity.playbackService.setAudioList(activity.audioList, activity.scenicId, scenicName, false);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.playbackService = null;
    }
}
