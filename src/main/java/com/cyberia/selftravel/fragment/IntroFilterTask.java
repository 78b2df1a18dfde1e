package com.cyberia.selftravel.fragment;

import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.ScenicAudio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Flattens the intros of every spot into one list, keeping only non-null intros whose type equals
 * the fragment's audioType at run time.
 */
class IntroFilterTask implements Runnable {
    final AudioSpotListFragment fragment;
    private final List audios;

    IntroFilterTask(AudioSpotListFragment fragment, List audios) {
        this.fragment = fragment;
        this.audios = audios;
    }

    public void run() {
        List list = new ArrayList();
        if (audios != null)
        {
            for (Iterator iterator = audios.iterator(); iterator.hasNext();)
            {
                ScenicAudio scenicaudio = (ScenicAudio)iterator.next();
                // Spots without an audio list add nothing.
                if (scenicaudio == null || scenicaudio.audio == null)
                {
                    continue;
                }
                List list1 = scenicaudio.audio;
                for (Iterator iterator1 = list1.iterator(); iterator1.hasNext();)
                {
                    AudioIntro audiointro = (AudioIntro)iterator1.next();
                    if (audiointro != null && audiointro.type == fragment.audioType)
                    {
                        list.add(audiointro);
                    }
                }

            }

        }
        // Called even when audios is null or nothing matches, so the adapter is replaced with an
        // empty list instead of keeping old items.
        fragment.adapter.setDataItems(list);
    }
}
