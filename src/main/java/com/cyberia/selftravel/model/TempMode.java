/*
 * Describes an entry with a title, creation and update times, scenic name and id, cover image,
 * abstract, page views, id, a liked flag and a like count. Several JSON keys differ from their
 * field names: scenic maps to secnic_name, cover to image_url, abstract to intro and page_view to
 * read_count. As a Parcelable the eleven fields go out and come back in one fixed order, with
 * liked carried as a one-element boolean array.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TempMode implements Parcelable {
    @SerializedName("title")
    public String title;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("scenic")
    public String secnic_name;
    @SerializedName("cover")
    public String image_url;
    @SerializedName("abstract")
    public String intro;
    @SerializedName("page_view")
    public int read_count;
    @SerializedName("id")
    public int id;
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("like")
    public int like;
    @SerializedName("scenic_id")
    public int scenic_id;
    @SerializedName("update_time")
    public String update_time;


    /**
     * Declared without static, so each instance needs an enclosing TempMode; toString prints the
     * inherited list and pagination.
     */
    public class TempModeList extends PageList<TempMode> {
        @Override
        public String toString() {
            return "TripList [list=" + list + ", pagination=" + pagination
                    + "]";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.create_time);
        dest.writeString(this.secnic_name);
        dest.writeString(this.image_url);
        dest.writeString(this.intro);
        dest.writeInt(this.read_count);
        dest.writeInt(this.id);
        // writeBooleanArray stores the array length, here 1, followed by the element, so the
        // reader must pass an array of exactly that length.
        dest.writeBooleanArray(new boolean[]{liked});
        dest.writeInt(this.like);
        dest.writeInt(this.scenic_id);
        dest.writeString(this.update_time);
    }

    public TempMode() {
    }

    TempMode(Parcel in) {
        this.title = in.readString();
        this.create_time = in.readString();
        this.secnic_name = in.readString();
        this.image_url = in.readString();
        this.intro = in.readString();
        this.read_count = in.readInt();
        this.id = in.readInt();
        // readBooleanArray fills an existing array and throws if its length differs from the
        // stored one, so brr is made with length 1 to match the single value written.
        boolean[] brr=new boolean[1];
        in.readBooleanArray(brr);
        liked = brr[0];
        this.like = in.readInt();
        this.scenic_id = in.readInt();
        this.update_time = in.readString();
    }

    public static final Parcelable.Creator<TempMode> CREATOR = new Parcelable.Creator<TempMode>() {
        public TempMode createFromParcel(Parcel source) {
            return new TempMode(source);
        }

        public TempMode[] newArray(int size) {
            return new TempMode[size];
        }
    };
}
