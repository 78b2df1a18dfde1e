/*
 * Carries a notice's text and creation time, filled from JSON by Gson and passed between
 * components as a Parcelable. Both fields are strings written and read in the same order, and
 * NoticeModeList is the paged list form.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeMode implements Parcelable {
    @SerializedName("content")
    public String content;
    @SerializedName("create_time")
    public String create_time;

    /**
     * A concrete subclass, so the paged list's element type is known when parsing; toString prints
     * the inherited list and pagination.
     */
    public static class NoticeModeList extends PageList<NoticeMode> {
        @Override
        public String toString() {
            return "HomeActivies [list=" + list + ", pagination=" + pagination
                    + "]";
        }
    }

    @Override
    public String toString() {
        return "HomeActivies [content=" + content + ", create_time="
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
    }

    public NoticeMode() {
    }

    /**
     * Reads content and then create_time, matching writeToParcel; a null string that was written
     * comes back as null.
     */
    NoticeMode(Parcel in) {
        this.content = in.readString();
        this.create_time = in.readString();
    }

    public static final Parcelable.Creator<NoticeMode> CREATOR = new Parcelable.Creator<NoticeMode>() {
        public NoticeMode createFromParcel(Parcel source) {
            return new NoticeMode(source);
        }

        public NoticeMode[] newArray(int size) {
            return new NoticeMode[size];
        }
    };
}
