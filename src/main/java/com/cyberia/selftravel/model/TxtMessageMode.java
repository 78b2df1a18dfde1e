/*
 * Carries a text message's content, creation time and id, filled from JSON by Gson. It is sent
 * between components as a Parcelable that writes content, create_time and id and reads them back
 * in that order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TxtMessageMode implements Parcelable {
    @SerializedName("content")
    public String content;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("id")
    public int id;

    /**
     * Paged list form; toString prints the inherited list and pagination.
     */
    public static class TxtMessageModeList extends PageList<TxtMessageMode> {
        @Override
        public String toString() {
            return "TxtMessageMode [list=" + list + ", pagination=" + pagination
                    + "]";
        }
    }

    @Override
    public String toString() {
        // Leaves out id, so two messages that differ only by id print the same.
        return "TxtMessageMode [content=" + content + ", create_time="
                + create_time + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.create_time);
        dest.writeInt(this.id);
    }

    public TxtMessageMode() {
    }

    /**
     * Must match writeToParcel, two strings and then the int; reading the int first would pull the
     * wrong bytes.
     */
    TxtMessageMode(Parcel in) {
        this.content = in.readString();
        this.create_time = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<TxtMessageMode> CREATOR = new Parcelable.Creator<TxtMessageMode>() {
        public TxtMessageMode createFromParcel(Parcel source) {
            return new TxtMessageMode(source);
        }

        public TxtMessageMode[] newArray(int size) {
            return new TxtMessageMode[size];
        }
    };
}
