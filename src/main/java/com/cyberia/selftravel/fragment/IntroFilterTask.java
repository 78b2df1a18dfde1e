/*
 * Runnable that gathers the intros of every scenic spot into one flat list. It keeps only intros
 * whose type equals the fragment's audioType, then gives that list to the fragment's adapter.
 * audioType is read when run executes, not when the task is built.
 */
package com.cyberia.selftravel.fragment;

import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.ScenicAudio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class IntroFilterTask implements Runnable {
    final AudioSpotListFragment fragment;
    private final List audios;

    IntroFilterTask(AudioSpotListFragment fragment, List audios) {
        this.fragment = fragment;
        this.audios = audios;
    }

    public void run() {
        List intros = new ArrayList();
        if (audios != null)
        {
            for (Iterator spotIterator = audios.iterator(); spotIterator.hasNext();)
            {
                ScenicAudio spot = (ScenicAudio)spotIterator.next();
                // Null spots and spots without an audio list are skipped. A null audios list also
                // still ends in an empty list.
                if (spot == null || spot.audio == null)
                {
                    continue;
                }
                for (Iterator introIterator = spot.audio.iterator(); introIterator.hasNext();)
                {
                    AudioIntro intro = (AudioIntro)introIterator.next();
                    if (intro != null && intro.type == fragment.audioType)
                    {
                        intros.add(intro);
                    }
                }

            }

        }
        // Called even when nothing matched, so the adapter gets an empty list and does not keep
        // its old items.
        fragment.adapter.setDataItems(intros);
    }
}
