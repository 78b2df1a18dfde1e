package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.model.AudioIntro;

/**
 * Plays the spot picked in the explain list. Nothing plays until the service is connected.
 */
class ExplainPlaybackListener implements NaviMapActivity.PopSelectListener {
    final ExplainActivity activity;

    ExplainPlaybackListener(ExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onAudioSelected(int markerIndex, AudioIntro audioIntro, int switchFlag) {
        if (activity.playbackService != null && audioIntro != null) {
            activity.playbackService.setAudioType(audioIntro.type);
            activity.playbackService.selectAudio(audioIntro.id());
        }
    }
}
