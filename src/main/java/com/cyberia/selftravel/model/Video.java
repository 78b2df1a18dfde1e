/*
 * Holds one video for lists and players and moves it through a Parcel; the writer and the Parcel
 * constructor handle title, url, thumbnail, playTimes and duration in the same order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live or uploaded video: where it plays from, its thumbnail, how often it was played and its
 * length in milliseconds.
 */
public class Video implements Parcelable {
    public String title;
    public String url;
    public String thumbnail;
    public int playTimes;
    public long duration;

    /**
     * Named subclass of PageList that fixes the element type to Video for the paged answer.
     */
    public static class VideoListResponse extends PageList<Video> {
    }

    public Video() {
    }

    @Override
    public String toString() {
        return "Video [title=" + title + ", url=" + url + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeInt(playTimes);
        // Types must match on both sides: duration is a long, written with writeLong and read with
        // readLong; reading it at another width would misread it.
        dest.writeLong(duration);
    }

    Video(Parcel in) {
        title = in.readString();
        url = in.readString();
        thumbnail = in.readString();
        playTimes = in.readInt();
        duration = in.readLong();
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
