/*
 * Confirm-dialog listener for ListenActivity: the left button does nothing, while the right button
 * switches the auto guide and then starts the held AudioIntro.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.widget.ConfirmDialog;

/**
 * Dialog listener that plays the given audio.
 */
/*package*/ class AudioDownloadDialogListener implements ConfirmDialog.ConfirmListener {

	final ListenActivity activity;
	private final AudioIntro intro;

	/*package*/ AudioDownloadDialogListener(ListenActivity activity, AudioIntro intro) {
		this.activity = activity;
		this.intro = intro;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {
		// The auto guide is toggled before playAudio runs, so playback starts after the mode has
		// changed.
		activity.toggleAutoGuide();
		activity.playAudio(intro);
	}
}
