package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A CompoundImage that also knows the pixel size of its large image.
 */
public class CompoundImageEx extends CompoundImage {
    public int largeWidth;
    public int largeHeight;

    public CompoundImageEx() {
    }

    /**
     * Height divided by width of the large image, e.g. 0.75 for 800x600. 1 (square) while the
     * size is unknown.
     */
    public float getLargeRadio() {
        if (largeWidth <= 0 || largeHeight <= 0) {
            return 1f;
        }
        return (float) largeHeight / largeWidth;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(largeWidth);
        dest.writeInt(largeHeight);
    }

    CompoundImageEx(Parcel in) {
        super(in);
        largeWidth = in.readInt();
        largeHeight = in.readInt();
    }

    public static final Parcelable.Creator<CompoundImageEx> CREATOR = new Parcelable.Creator<CompoundImageEx>() {
        public CompoundImageEx createFromParcel(Parcel source) {
            return new CompoundImageEx(source);
        }

        public CompoundImageEx[] newArray(int size) {
            return new CompoundImageEx[size];
        }
    };
}
