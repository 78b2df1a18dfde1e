/*
 * Package-private Parcelable.Creator that hands the parcel straight to SpecialClassificaition's
 * parcel constructor and allocates typed arrays of the requested size for newArray.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SpecialClassificaition from the parcel its writeToParcel filled.
 */
final class SpecialClassificaitionCreator implements Parcelable.Creator<SpecialClassificaition> {

    @Override
    public SpecialClassificaition createFromParcel(Parcel source) {
        return new SpecialClassificaition(source);
    }

    @Override
    public SpecialClassificaition[] newArray(int size) {
        return new SpecialClassificaition[size];
    }
}
