package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a HomeActivies from the parcel its writeToParcel filled.
 */
final class HomeActiviesCreator implements Parcelable.Creator<HomeActivies> {

    @Override
    public HomeActivies createFromParcel(Parcel source) {
        return new HomeActivies(source);
    }

    @Override
    public HomeActivies[] newArray(int size) {
        return new HomeActivies[size];
    }
}
