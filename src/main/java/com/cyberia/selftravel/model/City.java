/*
 * Holds a city as read from JSON, where city_code, city_name and is_hot map to code, name and
 * isHot, and makes it Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order, and CREATOR rebuilds cities through that constructor.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A city. code is its pinyin name (e.g. "hangzhou"), which the city lists sort by.
 */
public class City implements Parcelable {
    public int id;
    @SerializedName("city_code")
    public String code;
    @SerializedName("city_name")
    public String name;
    public Location location;
    @SerializedName("is_hot")
    public boolean isHot;

    /**
     * Both classes tie PageList to City and add nothing, so they have the same shape.
     */
    public static class CityListResponse extends PageList<City> {
    }

    public static class CityPage extends PageList<City> {
    }

    /**
     * Written out because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public City() {
    }

    @Override
    public String toString() {
        return "City [id=" + id + ", code=" + code + ", name=" + name + ", location=" + location
                + ", isHot=" + isHot + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeParcelable(location, flags);
        // isHot is written as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(isHot ? (byte) 1 : (byte) 0);
    }

    City(Parcel in) {
        id = in.readInt();
        code = in.readString();
        name = in.readString();
        // Read with Location's own class loader so its creator can be found; a null location
        // written here comes back as null.
        location = in.readParcelable(Location.class.getClassLoader());
        isHot = in.readByte() != 0;
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
