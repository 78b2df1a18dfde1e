/*
 * Extends BaseScenic with the list cover image URL, which Gson maps from the JSON key "image", and
 * parcels it after the base fields. ScenicItem and ScenicPage are server pages of it.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A scenic area as the lists and searches show it. It carries no audio guide; that comes with
 * its details and spots.
 */
public class Scenic extends BaseScenic {
    @SerializedName("image")
    public String imageUrl;

    public static class ScenicItem extends PagedResult<Scenic> {
    }

    public static class ScenicPage extends PageList<Scenic> {
    }

    public Scenic() {
    }

    /**
     * The cover is the list image URL itself.
     */
    @Override
    public String coverImage() {
        return imageUrl;
    }

    @Override
    public List<ScenicAudio> audioIntro() {
        // Gives null, not an empty list, so callers must check for null.
        return null;
    }

    @Override
    public String toString() {
        return "Scenic [id=" + id + ", name=" + name + ", imageUrl=" + imageUrl + ", location="
                + location + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and imageUrl last, which is why the constructor calls
        // super(in) before reading imageUrl.
        super.writeToParcel(dest, flags);
        dest.writeString(imageUrl);
    }

    Scenic(Parcel in) {
        super(in);
        imageUrl = in.readString();
    }

    public static final Parcelable.Creator<Scenic> CREATOR = new Parcelable.Creator<Scenic>() {
        public Scenic createFromParcel(Parcel source) {
            return new Scenic(source);
        }

        public Scenic[] newArray(int size) {
            return new Scenic[size];
        }
    };
}
