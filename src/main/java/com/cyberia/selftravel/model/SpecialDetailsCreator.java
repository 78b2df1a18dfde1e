package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SpecialDetails from the parcel its writeToParcel filled.
 */
final class SpecialDetailsCreator implements Parcelable.Creator<SpecialDetails> {

    @Override
    public SpecialDetails createFromParcel(Parcel source) {
        return new SpecialDetails(source);
    }

    @Override
    public SpecialDetails[] newArray(int size) {
        return new SpecialDetails[size];
    }
}
