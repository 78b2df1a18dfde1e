package com.cyberia.selftravel.model;

import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

/**
 * What the scenic list screens need from a scenic area or spot. Where JSON declares an item only
 * as BasicScenicData (ScenicSpot.ScenicSpotListItem), Gson reads it as a ScenicSpot.
 */
@JsonAdapter(ScenicSpot.AsSpotAdapter.class)
public interface BasicScenicData extends Parcelable {

    int id();

    String name();

    /**
     * URL of the cover picture, or null.
     */
    String coverImage();

    Location location();

    /**
     * Audio guide sections, or null when there are none.
     */
    List<ScenicAudio> audioIntro();
}
