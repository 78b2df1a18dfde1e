/*
 * Describes the downloadable offline bundle of one scenic area and passes it between screens as a
 * Parcelable; OfflinePackageList holds a server page of them.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The offline data of one scenic area: where to download it and its size in bytes.
 */
public class OfflinePackage implements Parcelable {
    public int scenicId;
    public String name;
    public String url;
    /**
     * A long, so bundles larger than Integer.MAX_VALUE (2,147,483,647 bytes) still fit; writeLong
     * and readLong keep all 64 bits.
     */
    public long size;

    public static class OfflinePackageList extends PageList<OfflinePackage> {
    }

    public OfflinePackage() {
    }

    @Override
    public String toString() {
        return "OfflinePackage [scenicId=" + scenicId + ", name=" + name + ", url=" + url
                + ", size=" + size + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scenicId);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeLong(size);
    }

    /**
     * Reads an int, two strings, then a long, the same order writeToParcel wrote; reordering
     * either side misreads every later field.
     */
    OfflinePackage(Parcel in) {
        scenicId = in.readInt();
        name = in.readString();
        url = in.readString();
        size = in.readLong();
    }

    public static final Parcelable.Creator<OfflinePackage> CREATOR = new Parcelable.Creator<OfflinePackage>() {
        public OfflinePackage createFromParcel(Parcel source) {
            return new OfflinePackage(source);
        }

        public OfflinePackage[] newArray(int size) {
            return new OfflinePackage[size];
        }
    };
}
