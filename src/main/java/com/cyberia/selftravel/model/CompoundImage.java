package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server picture as a pair of URLs: the full-size largeImage and its thumbnail smallImage.
 */
public class CompoundImage implements Parcelable {
    public String largeImage;
    public String smallImage;

    /**
     * A picture with the text and time of the post it belongs to.
     */
    public static class TextImage {
        public CompoundImage image;
        public String text;
        public String createTime;
    }

    public static class TextImageList extends PageList<TextImage> {
    }

    public CompoundImage() {
    }

    @Override
    public String toString() {
        return "CompoundImage [largeImage=" + largeImage + ", smallImage=" + smallImage + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(largeImage);
        dest.writeString(smallImage);
    }

    protected CompoundImage(Parcel in) {
        largeImage = in.readString();
        smallImage = in.readString();
    }

    public static final Parcelable.Creator<CompoundImage> CREATOR = new Parcelable.Creator<CompoundImage>() {
        public CompoundImage createFromParcel(Parcel source) {
            return new CompoundImage(source);
        }

        public CompoundImage[] newArray(int size) {
            return new CompoundImage[size];
        }
    };
}
