/*
 * Describes a trip for lists and carries it through a Parcel: writeToParcel writes id, title,
 * coverImage, createTime, author and status, and the Parcel constructor reads them in the same
 * order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community trip as the lists and banners show it. status says whether it is published.
 */
public class Trip implements Parcelable {

    public enum Status {
        IDLE, UNPUBLISH, UPDATED
    }

    public int id;
    public String title;
    public String coverImage;
    public String createTime;
    public User author;
    public Status status;

    public static class TripList extends PageList<Trip> {
    }

    public Trip() {
    }

    @Override
    public String toString() {
        return "Trip [id=" + id + ", title=" + title + ", createTime=" + createTime + ", status="
                + status + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(coverImage);
        dest.writeString(createTime);
        // author may be null and then comes back null; on the reading side User's class loader is
        // used to find its CREATOR.
        dest.writeParcelable(author, flags);
        // The enum travels as its name string, with null standing for no status.
        dest.writeString(status == null ? null : status.name());
    }

    Trip(Parcel in) {
        id = in.readInt();
        title = in.readString();
        coverImage = in.readString();
        createTime = in.readString();
        author = in.readParcelable(User.class.getClassLoader());
        String statusName = in.readString();
        // The name was written from Status.name(), so valueOf finds it; a null name gives a null
        // status rather than an exception.
        status = statusName == null ? null : Status.valueOf(statusName);
    }

    public static final Parcelable.Creator<Trip> CREATOR = new Parcelable.Creator<Trip>() {
        public Trip createFromParcel(Parcel source) {
            return new Trip(source);
        }

        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };
}
