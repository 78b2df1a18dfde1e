package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.model.AudioIntro;

/**
 * A tapped row hands its intro to the host, with the list's row position and whether the listen
 * switch is on (1) or off (0).
 */
class ExplainItemClickListener implements View.OnClickListener {
    final PopExplainListFragment.ExplainAdapter adapter;
    private final int position;

    ExplainItemClickListener(PopExplainListFragment.ExplainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopExplainListFragment fragment = adapter.fragment;
        // The row's tag is its AudioIntro, set when it was bound.
        AudioIntro intro = (AudioIntro) v.getTag();
        if (fragment.callback == null || intro == null) {
            return;
        }
        fragment.callback.onAudioSelected(position, intro, fragment.switchOn ? 1 : 0);
    }
}
