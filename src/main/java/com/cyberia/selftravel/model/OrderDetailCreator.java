package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a OrderDetail from the parcel its writeToParcel filled.
 */
final class OrderDetailCreator implements Parcelable.Creator<OrderDetail> {

    @Override
    public OrderDetail createFromParcel(Parcel source) {
        return new OrderDetail(source);
    }

    @Override
    public OrderDetail[] newArray(int size) {
        return new OrderDetail[size];
    }
}
