package com.cyberia.selftravel.fragment;

import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.Location;

import java.util.Comparator;

/**
 * Orders audio intros by the distance of their spot from the current location, nearest first.
 * Intros without a location, or all of them when the current location is unknown, keep their
 * order after the located ones.
 */
class AudioOrderComparator implements Comparator<AudioIntro> {
    final PopExplainListFragment fragment;
    private final Location here;

    AudioOrderComparator(PopExplainListFragment fragment) {
        this.fragment = fragment;
        this.here = fragment.getActivity() == null ? null
                : DistanceFormatUtil.getCurrentLocation(fragment.getActivity());
    }

    @Override
    public int compare(AudioIntro lhs, AudioIntro rhs) {
        return Float.compare(distance(lhs), distance(rhs));
    }

    private float distance(AudioIntro intro) {
        if (here == null || intro.location == null) {
            return Float.MAX_VALUE;
        }
        float[] result = new float[1];
        android.location.Location.distanceBetween(here.latitude, here.longitude,
                intro.location.latitude, intro.location.longitude, result);
        return result[0];
    }
}
