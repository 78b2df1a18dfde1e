/*
 * Stores one planned stop of an itinerary day and parcels it as id, name, then Location, which the
 * Parcel constructor reads back in that order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scenic area planned for one day of an itinerary.
 */
public class ItineraryScenic implements Parcelable {
    public int scenicId;
    public String scenicName;
    public Location location;

    public ItineraryScenic() {
    }

    @Override
    public String toString() {
        return "ItineraryScenic [scenicId=" + scenicId + ", scenicName=" + scenicName + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scenicId);
        dest.writeString(scenicName);
        // writeParcelable also records the Location class, so the read side needs a class loader
        // that can resolve it; a null location round-trips as null.
        dest.writeParcelable(location, flags);
    }

    ItineraryScenic(Parcel in) {
        scenicId = in.readInt();
        scenicName = in.readString();
        location = in.readParcelable(Location.class.getClassLoader());
    }

    /**
     * ItineraryDay uses this CREATOR to rebuild each stop from its typed list.
     */
    public static final Parcelable.Creator<ItineraryScenic> CREATOR = new Parcelable.Creator<ItineraryScenic>() {
        public ItineraryScenic createFromParcel(Parcel source) {
            return new ItineraryScenic(source);
        }

        public ItineraryScenic[] newArray(int size) {
            return new ItineraryScenic[size];
        }
    };
}
