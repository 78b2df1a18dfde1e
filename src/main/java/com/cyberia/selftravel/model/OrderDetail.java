/*
 * Holds the full details of one order: the delivery name, phone and address, a coupon flag, price,
 * trade number, message, status, contact phone and the OrderSpecial lines. Gson maps the JSON keys
 * onto the fields. As a Parcelable, nine scalar fields go out in a fixed order followed by specs,
 * and the Parcel constructor mirrors that order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Parcelable {
    @SerializedName("address_name")
    public String address_name;
    @SerializedName("address_phone")
    public String address_phone;
    @SerializedName("is_coupon")
    public String is_coupon;
    @SerializedName("address")
    public String address;
    @SerializedName("price")
    public String price;
    @SerializedName("trade_no")
    public String trade_no;
    @SerializedName("message")
    public String message;
    @SerializedName("trade_status")
    public int trade_status;
    @SerializedName("phone")
    public String phone;
    @SerializedName("specs")
    public ArrayList<OrderSpecial> specs = new ArrayList<OrderSpecial>();

    public OrderDetail() {
    }

    public OrderDetail(Parcel in) {
        address_name = in.readString();
        address_phone = in.readString();
        is_coupon = in.readString();
        address = in.readString();
        price = in.readString();
        trade_no = in.readString();
        message = in.readString();
        trade_status = in.readInt();
        phone = in.readString();
        // readList decodes each element by the class name that writeList stored, so it needs a
        // class loader that can find OrderSpecial; the items are appended to the existing specs
        // list.
        in.readList(specs, OrderSpecial.class.getClassLoader());
    }

    public static final Creator<OrderDetail> CREATOR = new OrderDetailCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_name);
        dest.writeString(address_phone);
        dest.writeString(is_coupon);
        dest.writeString(address);
        dest.writeString(price);
        dest.writeString(trade_no);
        dest.writeString(message);
        dest.writeInt(trade_status);
        dest.writeString(phone);
        dest.writeList(specs);
    }

}
