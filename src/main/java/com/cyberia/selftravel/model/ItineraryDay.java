/*
 * Models one day of a trip and parcels it as a node in ItineraryInfo.days, with its list of
 * ItineraryScenic parceled inside it. Each level writes its own fields first and its child list
 * last, and its Parcel constructor reads them back in that same order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One day of an itinerary: its date (planDate, "yyyy-MM-dd"), its label (day, e.g. "第2天"), the
 * city it is spent in and the scenic areas planned.
 */
public class ItineraryDay implements Parcelable {
    public String planDate;
    public String day;
    public String city;
    public List<ItineraryScenic> scenics;

    public ItineraryDay() {
    }

    @Override
    public String toString() {
        return "ItineraryDay [planDate=" + planDate + ", day=" + day + ", city=" + city
                + ", scenics=" + scenics + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planDate);
        dest.writeString(day);
        dest.writeString(city);
        // writeTypedList writes the list size, then each stop through its own writeToParcel; a
        // null list is written as a null marker.
        dest.writeTypedList(scenics);
    }

    ItineraryDay(Parcel in) {
        planDate = in.readString();
        day = in.readString();
        city = in.readString();
        // Reads back what writeTypedList wrote, rebuilding each stop with ItineraryScenic.CREATOR;
        // a list written as null comes back null, not empty.
        scenics = in.createTypedArrayList(ItineraryScenic.CREATOR);
    }

    public static final Parcelable.Creator<ItineraryDay> CREATOR = new Parcelable.Creator<ItineraryDay>() {
        public ItineraryDay createFromParcel(Parcel source) {
            return new ItineraryDay(source);
        }

        public ItineraryDay[] newArray(int size) {
            return new ItineraryDay[size];
        }
    };
}
