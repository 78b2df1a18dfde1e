/*
 * Holds one recommended place as Gson parses it from JSON, with each field's key set by
 * @SerializedName. It also travels between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor move the eleven fields in the same fixed order, and CREATOR is the entry
 * point Android uses to rebuild instances. MustPlayModelList ties the shared paged list type to
 * this element.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MustPlayModel  implements Parcelable {
	@SerializedName("comment_num")
	public int comment_num;
	@SerializedName("distance")
	public String distance;
	@SerializedName("id")
	public int id;
	@SerializedName("image")
	public String image;
	@SerializedName("latitude")
	public double latitude;
	@SerializedName("longitude")
	public double longitude;
	@SerializedName("reason")
	public String reason;
	@SerializedName("title")
	public String title;
	@SerializedName("type")
	public int type;
	@SerializedName("upvote_num")
	public int upvote_num;
	@SerializedName("level")
	public int level;

	/**
	 * Naming a subclass with a concrete type argument keeps the element type visible at runtime,
	 * so a JSON parser given this class builds MustPlayModel items; list and pagination are
	 * inherited from PageList.
	 */
	public static class MustPlayModelList extends PageList<MustPlayModel>{
		@Override
		public String toString() {
			return "List [list=" + list + ", pagination=" + pagination
					+ "]";
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.comment_num);
		dest.writeString(this.distance);
		dest.writeInt(this.id);
		dest.writeString(this.image);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeString(this.reason);
		dest.writeString(this.title);
		dest.writeInt(this.type);
		dest.writeInt(this.upvote_num);
		dest.writeInt(this.level);
	}

	public MustPlayModel() {
	}

	/**
	 * Package-private, so CREATOR and classes in this package are the only ones that build from a
	 * Parcel; the reads follow writeToParcel exactly.
	 */
	MustPlayModel(Parcel in) {
		this.comment_num = in.readInt();
		this.distance = in.readString();
		this.id = in.readInt();
		this.image = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.reason = in.readString();
		this.title = in.readString();
		this.type = in.readInt();
		this.upvote_num = in.readInt();
		this.level = in.readInt();
	}

	public static final Parcelable.Creator<MustPlayModel> CREATOR = new Parcelable.Creator<MustPlayModel>() {
		public MustPlayModel createFromParcel(Parcel source) {
			return new MustPlayModel(source);
		}

		public MustPlayModel[] newArray(int size) {
			return new MustPlayModel[size];
		}
	};
}
