/*
 * Holds a like value with an id and an action string, and can be passed as a Parcelable. Gson maps
 * like and id from JSON. The action field has no SerializedName, so Gson matches it by its field
 * name. LikeModleList wraps a list of these under the key "list".
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeModle implements Parcelable {

	public String action;
	
	
	@SerializedName("like")
	public int like;
	
	@SerializedName("id")
	public int id;
	
	/**
	 * Non-static inner class, so constructing it directly needs an enclosing LikeModle instance.
	 */
	public class LikeModleList {
		
		@SerializedName("list")
		public List<LikeModle> list;

		@Override
		public String toString() {
			return "CityList [list=" + list  + "]";
			
		}
		
		
	}

	@Override
	public String toString() {
		return "LikeModle [like=" + like + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes like alone. The Parcel constructor reads back exactly this one int.
		dest.writeInt(like);
	}
	
	public static final Parcelable.Creator<LikeModle> CREATOR = new LikeModleCreator();
	
	 public LikeModle() {
	 }
	 
	 LikeModle(Parcel pl) {
		 like = pl.readInt();
	}
}
