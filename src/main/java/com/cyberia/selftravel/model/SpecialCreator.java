package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Special from the parcel its writeToParcel filled.
 */
final class SpecialCreator implements Parcelable.Creator<Special> {

    @Override
    public Special createFromParcel(Parcel source) {
        return new Special(source);
    }

    @Override
    public Special[] newArray(int size) {
        return new Special[size];
    }
}
