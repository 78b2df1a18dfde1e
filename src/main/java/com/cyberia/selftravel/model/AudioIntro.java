package com.cyberia.selftravel.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio track of a spot's guide. type tells the kind of track (1 scenic, 2 history), url is
 * where it plays from and duration its length in milliseconds. The spot, scenic and location
 * fields are copied from the section the track belongs to. highlight and imageBitmap are screen
 * state: neither is parceled nor stored.
 */
public class AudioIntro implements Parcelable {
    public int id;
    public int type;
    public String title;
    public String content;
    public String url;
    public int duration;
    public String imageUrl;
    public int spotId;
    public String spotName;
    public String scenicName;
    public String scenicImage;
    public int is_hot;
    public Location location;
    public transient boolean highlight;
    public transient Bitmap imageBitmap;

    public AudioIntro() {
    }

    public int id() {
        return id;
    }

    @Override
    public String toString() {
        return "AudioIntro [id=" + id + ", type=" + type + ", title=" + title + ", spotId="
                + spotId + ", url=" + url + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeInt(duration);
        dest.writeString(imageUrl);
        dest.writeInt(spotId);
        dest.writeString(spotName);
        dest.writeString(scenicName);
        dest.writeString(scenicImage);
        dest.writeInt(is_hot);
        dest.writeParcelable(location, flags);
    }

    AudioIntro(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        duration = in.readInt();
        imageUrl = in.readString();
        spotId = in.readInt();
        spotName = in.readString();
        scenicName = in.readString();
        scenicImage = in.readString();
        is_hot = in.readInt();
        location = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Parcelable.Creator<AudioIntro> CREATOR = new Parcelable.Creator<AudioIntro>() {
        public AudioIntro createFromParcel(Parcel source) {
            return new AudioIntro(source);
        }

        public AudioIntro[] newArray(int size) {
            return new AudioIntro[size];
        }
    };
}
