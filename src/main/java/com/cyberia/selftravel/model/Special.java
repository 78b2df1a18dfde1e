/*
 * Describes a product entry parsed from JSON by Gson: id, source, name, image, price, recommended
 * count, an image URL, num and count, plus a selected flag. As a Parcelable all ten fields travel,
 * and the protected Parcel constructor reads them in write order. Order.p_list carries these
 * entries through readTypedList using CREATOR.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Special implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("source")
    public String source;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("price")
    public String price;
    @SerializedName("recommended_num")
    public int recommended_num;
    public boolean isSelected;
    @SerializedName("image_url")
    public String image_url;
    @SerializedName("num")
    public int num;
    @SerializedName("count")
    public int count;

    public static class SpecialList extends PageList<Special> {
    }

    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.source);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.price);
        dest.writeInt(this.recommended_num);
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(image_url);
        dest.writeInt(num);
        dest.writeInt(count);
    }

    public Special() {
    }

    /**
     * The reads must stay in step with writeToParcel, including the isSelected byte placed between
     * recommended_num and image_url.
     */
    protected Special(Parcel in) {
        this.id = in.readInt();
        this.source = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.price = in.readString();
        this.recommended_num = in.readInt();
        this.isSelected = in.readByte() != 0;
        image_url = in.readString();
        num = in.readInt();
        count = in.readInt();
    }

    public static final Creator<Special> CREATOR = new SpecialCreator();
}
