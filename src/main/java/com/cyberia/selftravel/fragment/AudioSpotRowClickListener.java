/*
 * Forwards a tapped audio row to the fragment's audio-selected listener, passing the AudioIntro
 * stored as the clicked view's tag. Taps are ignored while no listener is set.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.support.ClickListener;

class AudioSpotRowClickListener extends ClickListener {
	final AudioSpotListFragment.AudioSpotCallback owner;
	
	AudioSpotRowClickListener(AudioSpotListFragment.AudioSpotCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onViewClick(View v) {
	    if (owner.fragment.onAudioSelectedListener != null) {
	    	// The row view's tag must hold an AudioIntro, or this cast throws.
	    	AudioIntro intro = (AudioIntro)v.getTag();
		    owner.fragment.onAudioSelectedListener.onAudioSelected(intro);
	    }
	}
}
