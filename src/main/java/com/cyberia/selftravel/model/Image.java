package com.cyberia.selftravel.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture on the device or on the server, as the pickers, grids and previews show it.
 * isHadImgUrl marks an image whose paths are already server URLs. bitmap is a decoded copy held
 * only in memory; it is not parceled.
 */
public class Image implements Parcelable {
    public String imageId;
    public Uri imagePath;
    public Uri thumbnailPath;
    public boolean isHadImgUrl;
    public boolean isSelected;
    public boolean showDelBtn;
    public String infoTime;
    public String infoLocation;
    public transient Bitmap bitmap;

    public Image() {
    }

    @Override
    public String toString() {
        return "Image [imageId=" + imageId + ", imagePath=" + imagePath + ", thumbnailPath="
                + thumbnailPath + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeParcelable(imagePath, flags);
        dest.writeParcelable(thumbnailPath, flags);
        dest.writeByte(isHadImgUrl ? (byte) 1 : (byte) 0);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(showDelBtn ? (byte) 1 : (byte) 0);
        dest.writeString(infoTime);
        dest.writeString(infoLocation);
    }

    Image(Parcel in) {
        imageId = in.readString();
        imagePath = in.readParcelable(Uri.class.getClassLoader());
        thumbnailPath = in.readParcelable(Uri.class.getClassLoader());
        isHadImgUrl = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        showDelBtn = in.readByte() != 0;
        infoTime = in.readString();
        infoLocation = in.readString();
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
