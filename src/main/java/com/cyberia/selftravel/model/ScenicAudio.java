package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The audio guide section of one spot: the spot's id, name, image, place and kind, and its
 * tracks in audio. level is the smallest map zoom at which the spot's marker shows. isPlaying is
 * screen state and is neither parceled nor stored. Two sections are equal when they belong to the
 * same spot.
 */
public class ScenicAudio implements Parcelable {
    public int spotId;
    public String spotName;
    public String image;
    public String spot_type;
    public int is_hot;
    public int level;
    public Location location;
    public ArrayList<AudioIntro> audio;
    public transient boolean isPlaying;

    public ScenicAudio() {
    }

    /**
     * Drops the tracks that cannot be played and tells whether any track is left.
     */
    public boolean validate() {
        if (audio == null) {
            return false;
        }
        for (Iterator<AudioIntro> iterator = audio.iterator(); iterator.hasNext(); ) {
            AudioIntro intro = iterator.next();
            if (intro == null || TextUtils.isEmpty(intro.url)) {
                iterator.remove();
            }
        }
        return !audio.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScenicAudio)) {
            return false;
        }
        return spotId == ((ScenicAudio) o).spotId;
    }

    @Override
    public int hashCode() {
        return spotId;
    }

    @Override
    public String toString() {
        return "ScenicAudio [spotId=" + spotId + ", spotName=" + spotName + ", audio=" + audio
                + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spotId);
        dest.writeString(spotName);
        dest.writeString(image);
        dest.writeString(spot_type);
        dest.writeInt(is_hot);
        dest.writeInt(level);
        dest.writeParcelable(location, flags);
        dest.writeTypedList(audio);
    }

    ScenicAudio(Parcel in) {
        spotId = in.readInt();
        spotName = in.readString();
        image = in.readString();
        spot_type = in.readString();
        is_hot = in.readInt();
        level = in.readInt();
        location = in.readParcelable(Location.class.getClassLoader());
        audio = in.createTypedArrayList(AudioIntro.CREATOR);
    }

    public static final Parcelable.Creator<ScenicAudio> CREATOR = new Parcelable.Creator<ScenicAudio>() {
        public ScenicAudio createFromParcel(Parcel source) {
            return new ScenicAudio(source);
        }

        public ScenicAudio[] newArray(int size) {
            return new ScenicAudio[size];
        }
    };
}
