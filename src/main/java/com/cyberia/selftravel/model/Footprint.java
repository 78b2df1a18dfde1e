/*
 * Holds one footprint from the server and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the three fields in the same order, and CREATOR
 * is how Android rebuilds it.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place the user left a mark on their track: its cover picture, when and where.
 */
public class Footprint implements Parcelable {
    public String coverImage;
    public String createdTime;
    public Location location;

    /**
     * One server page of footprints, with PageList's paging.
     */
    public static class FootprintList extends PageList<Footprint> {
    }

    public Footprint() {
    }

    @Override
    public String toString() {
        return "Footprint [coverImage=" + coverImage + ", createdTime=" + createdTime
                + ", location=" + location + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coverImage);
        dest.writeString(createdTime);
        // writeParcelable marks a null location, and readParcelable then gives null back.
        dest.writeParcelable(location, flags);
    }

    Footprint(Parcel in) {
        coverImage = in.readString();
        createdTime = in.readString();
        // The Location class loader lets the parcel resolve the written Location type; reads must
        // keep writeToParcel's order.
        location = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Parcelable.Creator<Footprint> CREATOR = new Parcelable.Creator<Footprint>() {
        public Footprint createFromParcel(Parcel source) {
            return new Footprint(source);
        }

        public Footprint[] newArray(int size) {
            return new Footprint[size];
        }
    };
}
