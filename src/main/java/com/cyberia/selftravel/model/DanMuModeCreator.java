package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DanMuMode from the parcel its writeToParcel filled.
 */
final class DanMuModeCreator implements Parcelable.Creator<DanMuMode> {

    @Override
    public DanMuMode createFromParcel(Parcel source) {
        return new DanMuMode(source);
    }

    @Override
    public DanMuMode[] newArray(int size) {
        return new DanMuMode[size];
    }
}
