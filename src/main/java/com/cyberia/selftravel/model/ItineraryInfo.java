/*
 * Holds a whole itinerary and parcels it as a tree: ItineraryInfo writes its strings and then its
 * days, each ItineraryDay writes its scenics, and each ItineraryScenic writes its Location.
 * ItineraryList wraps a server page of itineraries.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A travel itinerary: its name, first and last day ("yyyy-MM-dd") and its days.
 */
public class ItineraryInfo implements Parcelable {
    public String name;
    public String startTime;
    public String endTime;
    public List<ItineraryDay> days;

    public static class ItineraryList extends PageList<ItineraryInfo> {
    }

    public ItineraryInfo() {
    }

    @Override
    public String toString() {
        return "ItineraryInfo [name=" + name + ", startTime=" + startTime + ", endTime=" + endTime
                + ", days=" + days + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // Strings come first and the typed list last; the constructor must read in that order, or
        // every later field shifts.
        dest.writeTypedList(days);
    }

    ItineraryInfo(Parcel in) {
        name = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        // The days come back as a new ArrayList built with ItineraryDay.CREATOR, or null if null
        // was written.
        days = in.createTypedArrayList(ItineraryDay.CREATOR);
    }

    public static final Parcelable.Creator<ItineraryInfo> CREATOR = new Parcelable.Creator<ItineraryInfo>() {
        public ItineraryInfo createFromParcel(Parcel source) {
            return new ItineraryInfo(source);
        }

        public ItineraryInfo[] newArray(int size) {
            return new ItineraryInfo[size];
        }
    };
}
