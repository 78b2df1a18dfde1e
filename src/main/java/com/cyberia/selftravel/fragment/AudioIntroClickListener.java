/*
 * Passes a tapped audio row to the player callback. The row's tag holds the AudioIntro set at bind
 * time, and taps are ignored while the listener is null.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.support.ClickListener;

class AudioIntroClickListener extends ClickListener {
	final AudioIntroListFragment.AudioIntroAdapter adapter;

	AudioIntroClickListener(AudioIntroListFragment.AudioIntroAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClicked(View view) {
		if (adapter.fragment.listener != null) {
			AudioIntro audio = (AudioIntro) view.getTag();
			adapter.fragment.listener.onAudioSelected(audio);
		}
	}
}
