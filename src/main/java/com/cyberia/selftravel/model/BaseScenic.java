package com.cyberia.selftravel.model;

import android.os.Parcel;

/**
 * The id, name and location that every scenic area and spot has, and their parceling; subclasses
 * parcel their own fields after these.
 */
public abstract class BaseScenic implements BasicScenicData {
    public int id;
    public String name;
    public Location location;

    BaseScenic() {
    }

    BaseScenic(Parcel in) {
        id = in.readInt();
        name = in.readString();
        location = in.readParcelable(Location.class.getClassLoader());
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Location location() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeParcelable(location, flags);
    }
}
