package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a OrderSpecial from the parcel its writeToParcel filled.
 */
final class OrderSpecialCreator implements Parcelable.Creator<OrderSpecial> {

    @Override
    public OrderSpecial createFromParcel(Parcel source) {
        return new OrderSpecial(source);
    }

    @Override
    public OrderSpecial[] newArray(int size) {
        return new OrderSpecial[size];
    }
}
