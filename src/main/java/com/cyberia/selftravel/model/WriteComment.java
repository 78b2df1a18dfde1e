/*
 * Holds a comment being written and moves it between screens through a Parcel, writing object_id,
 * content and star in that order and reading them back in the same order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment being written on an order: object_id is the order's trade number, star the rating.
 */
public class WriteComment implements Parcelable {
    public String object_id;
    public String content;
    public float star;

    public WriteComment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(object_id);
        dest.writeString(content);
        // star is a float, written with writeFloat and read back with readFloat, so a fractional
        // rating such as 4.5 survives the parcel.
        dest.writeFloat(star);
    }

    WriteComment(Parcel in) {
        object_id = in.readString();
        content = in.readString();
        star = in.readFloat();
    }

    public static final Parcelable.Creator<WriteComment> CREATOR = new Parcelable.Creator<WriteComment>() {
        public WriteComment createFromParcel(Parcel source) {
            return new WriteComment(source);
        }

        public WriteComment[] newArray(int size) {
            return new WriteComment[size];
        }
    };
}
