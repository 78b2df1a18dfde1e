package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Equiments from the parcel its writeToParcel filled.
 */
final class EquimentsCreator implements Parcelable.Creator<Equiments> {

    @Override
    public Equiments createFromParcel(Parcel source) {
        return new Equiments(source);
    }

    @Override
    public Equiments[] newArray(int size) {
        return new Equiments[size];
    }
}
