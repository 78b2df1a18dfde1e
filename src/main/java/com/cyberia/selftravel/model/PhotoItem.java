/*
 * Wraps a device photo file as an Image for the multi-select picker and adds the file path and a
 * picked flag. It parcels Image's fields first and then its own two.
 */
package com.cyberia.selftravel.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A device photo in the multi-select picker, with whether it is picked: an Image whose paths are
 * the photo's file.
 */
public class PhotoItem extends Image {
    public String path;
    /**
     * checked is a field of its own, apart from Image.isSelected; only isChecked and setChecked
     * read or write it.
     */
    private boolean checked;

    public PhotoItem(String path) {
        this.path = path;
        imagePath = Uri.fromFile(new File(path));
        thumbnailPath = imagePath;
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
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first; the constructor calls super(in) first so both sides stay
        // in step.
        super.writeToParcel(dest, flags);
        dest.writeString(path);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    PhotoItem(Parcel in) {
        super(in);
        path = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * This CREATOR hides Image.CREATOR, so a parcel written by a PhotoItem must be read through it
     * to get path and checked back.
     */
    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>() {
        public PhotoItem createFromParcel(Parcel source) {
            return new PhotoItem(source);
        }

        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
