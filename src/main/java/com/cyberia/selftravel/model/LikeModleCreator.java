package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LikeModle from the parcel its writeToParcel filled.
 */
final class LikeModleCreator implements Parcelable.Creator<LikeModle> {

    @Override
    public LikeModle createFromParcel(Parcel source) {
        return new LikeModle(source);
    }

    @Override
    public LikeModle[] newArray(int size) {
        return new LikeModle[size];
    }
}
