package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device photo in the multi-select picker, with whether it is picked.
 */
public class PhotoItem implements Parcelable {
    public String path;
    private boolean checked;

    public PhotoItem(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "PhotoItem [path=" + path + ", checked=" + checked + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    PhotoItem(Parcel in) {
        path = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
