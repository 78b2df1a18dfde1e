package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a EquimentBody from the parcel its writeToParcel filled.
 */
final class EquimentBodyCreator implements Parcelable.Creator<EquimentBody> {

    @Override
    public EquimentBody createFromParcel(Parcel source) {
        return new EquimentBody(source);
    }

    @Override
    public EquimentBody[] newArray(int size) {
        return new EquimentBody[size];
    }
}
