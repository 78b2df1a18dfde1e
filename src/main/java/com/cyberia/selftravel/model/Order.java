/*
 * Describes one order: its id, count, image, price, trade number and status, plus the list of
 * Special items it contains. Gson fills it from JSON. As a Parcelable, the scalar fields are
 * written first and p_list last as a typed list, and the Parcel constructor reads them back in
 * that order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Order implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("num")
    public int num;
    @SerializedName("image")
    public String image;
    @SerializedName("price")
    public String price;
    @SerializedName("trade_no")
    public String trade_no;
    @SerializedName("trade_status")
    public int trade_status;
    @SerializedName("p_list")
    public ArrayList<Special> p_list = new ArrayList<Special>();

    public Order() {
    }

    public static class OrderList extends PageList<Order> {
    }

    ;

    public Order(Parcel in) {
        id = in.readInt();
        num = in.readInt();
        image = in.readString();
        price = in.readString();
        trade_no = in.readString();
        trade_status = in.readInt();
        // A fresh list is made before readTypedList, which fills it by calling Special.CREATOR
        // once per element; the count stored by writeTypedList decides how many elements are read.
        p_list = new ArrayList<Special>();
        in.readTypedList(p_list, Special.CREATOR);
    }

    public static final Creator<Order> CREATOR = new OrderCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(num);
        dest.writeString(image);
        dest.writeString(price);
        dest.writeString(trade_no);
        dest.writeInt(trade_status);
        // writeTypedList stores the size and then each Special without its class name, which is
        // why the reader has to supply Special.CREATOR.
        dest.writeTypedList(p_list);
    }
}
