package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A scenic area as the lists and searches show it. It carries no audio guide; that comes with
 * its details and spots.
 */
public class Scenic implements BasicScenicData {
    public int id;
    public String name;
    @SerializedName("image")
    public String imageUrl;
    public Location location;

    public static class ScenicItem extends PagedResult<Scenic> {
    }

    public static class ScenicPage extends PageList<Scenic> {
    }

    public Scenic() {
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String coverImage() {
        return imageUrl;
    }

    @Override
    public Location location() {
        return location;
    }

    @Override
    public List<ScenicAudio> audioIntro() {
        return null;
    }

    @Override
    public String toString() {
        return "Scenic [id=" + id + ", name=" + name + ", imageUrl=" + imageUrl + ", location="
                + location + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeParcelable(location, flags);
    }

    Scenic(Parcel in) {
        id = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
        location = in.readParcelable(Location.class.getClassLoader());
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
