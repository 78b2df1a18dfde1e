/*
 * Pairs a Location with a User, filled from JSON by Gson and passed between components as a
 * Parcelable. Both members are nested Parcelables written with their class names, location first,
 * and read back in the same order using each class's loader.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareMode implements Parcelable {
    @SerializedName("location")
    public Location location;
    @SerializedName("user")
    public User user;


    public static class ShareModeList extends PageList<ShareMode> {
        @Override
        public String toString() {
            return "ShareMode [list=" + list + ", pagination=" + pagination
                    + "]";
        }
    }

    @Override
    public String toString() {
        return "ShareMode [location=" + location + ", user=" + user + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on to each nested write; a null member is stored as a null
        // marker and read back as null.
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.user, flags);
    }

    public ShareMode() {
    }

    ShareMode(Parcel in) {
        // Each readParcelable needs a loader that can resolve the class name that writeParcelable
        // stored.
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShareMode> CREATOR = new Parcelable.Creator<ShareMode>() {
        public ShareMode createFromParcel(Parcel source) {
            return new ShareMode(source);
        }

        public ShareMode[] newArray(int size) {
            return new ShareMode[size];
        }
    };
}
