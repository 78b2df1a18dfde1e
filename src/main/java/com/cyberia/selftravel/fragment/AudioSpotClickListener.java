/*
 * Click handler that starts playback on the player held by the owning callback's list fragment,
 * and does nothing while that player is still null.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class AudioSpotClickListener extends ClickListener {

    final AudioSpotListFragment.AudioSpotCallback owner;

    AudioSpotClickListener(AudioSpotListFragment.AudioSpotCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listFragment.player != null) {
            owner.listFragment.player.play();
        }
    }

}
