package com.cyberia.selftravel.ffmpeg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded video frame: its raw bytes and when it was taken.
 */
public class SavedFrames implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SavedFramesCreator();

    public byte[] frameBytesData;
    public long timeStamp;

    public SavedFrames() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    void readFromParcel(Parcel in) {
        frameBytesData = in.createByteArray();
        timeStamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(frameBytesData);
        dest.writeLong(timeStamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
