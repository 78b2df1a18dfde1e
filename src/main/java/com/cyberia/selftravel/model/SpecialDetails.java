/*
 * Holds a product's details from JSON: id, name, image, express_price, standard, sales count,
 * price, source, url_desc and description. It also keeps a local number field. writeToParcel and
 * the public Parcel constructor move the ten JSON fields in declaration order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpecialDetails implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("express_price")
    public String express_price;
    @SerializedName("standard")
    public String standard;
    @SerializedName("sales_num")
    public int sales_num;
    @SerializedName("price")
    public String price;
    @SerializedName("source")
    public String source;
    @SerializedName("url_desc")
    public String url_desc;
    @SerializedName("description")
    public String description;
    /**
     * Has no JSON key and is not parceled. Initializers run before any constructor body, so both
     * constructors leave it at 1; a value of 3 before parceling becomes 1 after.
     */
    public int number = 1;

    public static class SpecialDetailsList extends PageList<SpecialDetails> {
    }

    ;

    public SpecialDetails() {
    }

    /**
     * Reads the ten fields in writeToParcel order, and number is not among them.
     */
    public SpecialDetails(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
        express_price = in.readString();
        standard = in.readString();
        sales_num = in.readInt();
        price = in.readString();
        source = in.readString();
        url_desc = in.readString();
        description = in.readString();
    }

    public static final Creator<SpecialDetails> CREATOR = new SpecialDetailsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(express_price);
        dest.writeString(standard);
        dest.writeInt(sales_num);
        dest.writeString(price);
        dest.writeString(source);
        dest.writeString(url_desc);
        dest.writeString(description);
    }
}
