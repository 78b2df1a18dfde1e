/*
 * Holds the account fields and moves them through a Parcel: writeToParcel writes uid, name, phone
 * and avatarUrl in that order, and the Parcel constructor reads them back in the same order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account as the server describes it.
 */
public class User implements Parcelable {
    public int uid;
    public String name;
    public String phone;
    /**
     * Gson reads and writes this field under the JSON name avatar_url.
     */
    @SerializedName("avatar_url")
    public String avatarUrl;

    public User() {
    }

    @Override
    public String toString() {
        return "User [uid=" + uid + ", name=" + name + ", phone=" + phone + ", avatarUrl="
                + avatarUrl + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(avatarUrl);
    }

    /**
     * Protected, so a subclass in another package can call it from its own parcel constructor.
     */
    protected User(Parcel in) {
        uid = in.readInt();
        name = in.readString();
        phone = in.readString();
        avatarUrl = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
