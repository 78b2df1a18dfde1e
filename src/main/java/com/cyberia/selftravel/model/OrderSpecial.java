/*
 * Describes one line item of an order: spec text, image, price and quantity. Gson fills it from
 * JSON, and as a Parcelable it writes and reads three strings and then the int num in the same
 * order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderSpecial implements Parcelable {
    @SerializedName("spec")
    public String spec;
    @SerializedName("image")
    public String image;
    @SerializedName("price")
    public String price;
    @SerializedName("num")
    public int num;

    /**
     * Ties the paged list type to OrderSpecial so that parsed pages hold items of this type.
     */
    public static class OrderSpecialList extends PageList<OrderSpecial> {
    }

    ;

    public OrderSpecial() {
    }

    public OrderSpecial(Parcel in) {
        spec = in.readString();
        image = in.readString();
        price = in.readString();
        num = in.readInt();
    }

    public static final Creator<OrderSpecial> CREATOR = new OrderSpecialCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spec);
        dest.writeString(image);
        dest.writeString(price);
        dest.writeInt(num);
    }
}
