/*
 * Describes a scenic spot as parsed from JSON by Gson: name, cover image, intro, distance text,
 * two ids, coordinates and title. It is Parcelable. writeToParcel and the public Parcel
 * constructor both move all nine fields in the order scenic, cover, intro, distance, id,
 * longitude, latitude, scenic_id, title. ScenicHomeList is the paged list form, and toString
 * prints every field.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScenicHome implements Parcelable {
	@SerializedName("scenic")
	public String scenic;
	@SerializedName("cover")
	public String cover;
	@SerializedName("intro")
	public String intro;
	@SerializedName("distance")
	public String distance;
	@SerializedName("id")
	public String id;
	/**
	 * Here longitude comes before latitude in the parcel, the reverse of MustPlayModel. The
	 * constructor mirrors this order, so swapping the two on one side alone would silently
	 * exchange the coordinates.
	 */
	@SerializedName("longitude")
	public double longitude;
	@SerializedName("latitude")
	public double latitude;
	@SerializedName("scenic_id")
	public String scenic_id;
	@SerializedName("title")
	public String title;

	/**
	 * Its toString prints only the list, not the inherited pagination.
	 */
	public static class ScenicHomeList extends PageList<ScenicHome> {
		@Override
		public String toString() {
			return "ScenicList [list=" + list + "]";
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.scenic);
		dest.writeString(this.cover);
		dest.writeString(this.intro);
		dest.writeString(this.distance);
		dest.writeString(this.id);
		dest.writeDouble(this.longitude);
		dest.writeDouble(this.latitude);
		dest.writeString(this.scenic_id);
		dest.writeString(this.title);
	}

	public ScenicHome() {
	}

	/**
	 * Public, so code outside this package can also rebuild a ScenicHome from a Parcel; the nine
	 * reads match the write order one to one.
	 */
	public ScenicHome(Parcel in) {
		this.scenic = in.readString();
		this.cover = in.readString();
		this.intro = in.readString();
		this.distance = in.readString();
		this.id = in.readString();
    	this.longitude = in.readDouble();
		this.latitude = in.readDouble();
		this.scenic_id = in.readString();
		this.title = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ScenicHome> CREATOR = new Parcelable.Creator<ScenicHome>() {
		public ScenicHome createFromParcel(Parcel source) {
			return new ScenicHome(source);
		}

		public ScenicHome[] newArray(int size) {
			return new ScenicHome[size];
		}
	};

	@Override
	public String toString() {
		return "Scenic [scenic=" + scenic + ", cover=" + cover + ", intro=" + intro + ", distance=" + distance
				+ ", id=" + id + ", longitude=" + longitude + ", latitude=" + latitude + ", scenic_id=" + scenic_id
				+ ", title=" + title + "]";
	}
}
