/*
 * Describes one nearby place from a paged list and carries it between screens through a Parcel,
 * writing name, address, telphone, distance and location in that order and reading them back in
 * the same order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop, hotel or restaurant near a scenic area. distance is in meters from the searching
 * position, 0 when unknown.
 */
public class Shop implements Parcelable {
    public String name;
    public String address;
    public String telphone;
    public double distance;
    public Location location;

    /**
     * A named subclass fixes the PageList element type to Shop, so the type can be read from its
     * superclass.
     */
    public static class ShopList extends PageList<Shop> {
    }

    public Shop() {
    }

    @Override
    public String toString() {
        return "Shop [name=" + name + ", address=" + address + ", distance=" + distance + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(telphone);
        dest.writeDouble(distance);
        // location may be null; writeParcelable then writes a null marker and the constructor's
        // readParcelable returns null.
        dest.writeParcelable(location, flags);
    }

    Shop(Parcel in) {
        name = in.readString();
        address = in.readString();
        telphone = in.readString();
        distance = in.readDouble();
        // Location's class loader lets the parcel find Location's CREATOR.
        location = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        public Shop createFromParcel(Parcel source) {
            return new Shop(source);
        }

        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
}
