/*
 * Makes a delivery address Parcelable. writeToParcel and the Parcel constructor handle the same
 * six fields in the same order, and CREATOR rebuilds addresses through that constructor.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address that can travel in an Intent.
 */
public class AddressMode extends AddressData.Address implements Parcelable {

    /**
     * Ties PageList to AddressMode, giving a concrete class for pages of addresses.
     */
    public static class AddressPage extends PageList<AddressMode> {
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so it is written out
     * here.
     */
    public AddressMode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; a field added in one place must be
        // added at the same position in the other.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(zone);
        dest.writeString(address);
        dest.writeInt(is_default);
    }

    AddressMode(Parcel in) {
        id = in.readInt();
        name = in.readString();
        phone = in.readString();
        zone = in.readString();
        address = in.readString();
        is_default = in.readInt();
    }

    public static final Parcelable.Creator<AddressMode> CREATOR = new Parcelable.Creator<AddressMode>() {
        public AddressMode createFromParcel(Parcel source) {
            return new AddressMode(source);
        }

        public AddressMode[] newArray(int size) {
            return new AddressMode[size];
        }
    };
}
