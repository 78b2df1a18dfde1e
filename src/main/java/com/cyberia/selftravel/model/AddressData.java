package com.cyberia.selftravel.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the delivery address type. AddressMode extends Address, so a row tagged with an
 * AddressMode can be read as an Address.
 */
public class AddressData {

    /**
     * zone is the area (province, city, district) and address the street part. is_default is 1
     * for the default address and 0 otherwise.
     */
    public static class Address {
        public int id;
        public String name;
        /** Kept under the name the address screens send it as. */
        @SerializedName("mobile")
        public String phone;
        public String zone;
        public String address;
        public int is_default;

        @Override
        public String toString() {
            return "Address [id=" + id + ", name=" + name + ", phone=" + phone + ", zone=" + zone
                    + ", address=" + address + ", is_default=" + is_default + "]";
        }
    }
}
