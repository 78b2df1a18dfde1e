/*
 * Holds one day of a trip and moves it through a Parcel, writing image, content, time, scenicName
 * and location in that order and reading them back in the same order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of a trip: its picture, text, time ("yyyy-MM-dd HH:mm:ss"), and where it was.
 */
public class TripDay implements Parcelable {
    public CompoundImageEx image;
    public String content;
    public String time;
    public String scenicName;
    public Location location;

    public TripDay() {
    }

    @Override
    public String toString() {
        return "TripDay [time=" + time + ", scenicName=" + scenicName + ", image="
                + image + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // image and location are nested Parcelables; either may be null, which is written as a
        // null marker and read back as null.
        dest.writeParcelable(image, flags);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(scenicName);
        dest.writeParcelable(location, flags);
    }

    TripDay(Parcel in) {
        // Each nested read passes that class's loader so the parcel can find its CREATOR.
        image = in.readParcelable(CompoundImageEx.class.getClassLoader());
        content = in.readString();
        time = in.readString();
        scenicName = in.readString();
        location = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Parcelable.Creator<TripDay> CREATOR = new Parcelable.Creator<TripDay>() {
        public TripDay createFromParcel(Parcel source) {
            return new TripDay(source);
        }

        public TripDay[] newArray(int size) {
            return new TripDay[size];
        }
    };
}
