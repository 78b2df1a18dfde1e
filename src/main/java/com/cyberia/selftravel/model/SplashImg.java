/*
 * Wraps a single image URL taken from the JSON key image_url, passed between components as a
 * Parcelable that writes and reads just that one string.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SplashImg implements Parcelable {
    @SerializedName("image_url")
    public String image_url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image_url);
	}

    SplashImg(Parcel in) {
        this.image_url = in.readString();
    }

	public SplashImg(){}
	public static final Parcelable.Creator<SplashImg> CREATOR = new Parcelable.Creator<SplashImg>() {

		@Override
		public SplashImg createFromParcel(Parcel source) {
			return new SplashImg(source);
		}

		@Override
		public SplashImg[] newArray(int size) {
			return new SplashImg[size];
		}
	};

	/**
	 * Builds a fragment rather than a full label: with image_url set to x the result is ",
	 * name:x]", and with it null the result is only "]".
	 */
	@Override
	public String toString() {
		StringBuilder dest = new StringBuilder();
		if(image_url!=null){
			dest.append(", name:");
			dest.append(image_url);
		}
		dest.append("]");
		return dest.toString();
	}

}
