/*
 * Holds a labelled item with an icon resource id, an id, an unselected icon id, a selection colour
 * and a selected flag. Gson fills name, resId and id from JSON, and the five-argument constructor
 * or callers set the rest. Only name, resId and id cross the Parcel, so a rebuilt instance has
 * unselectedResId and selColor at 0 and selected false.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimpleTextModle implements Parcelable{
	@SerializedName("name")
	public String name;
	@SerializedName("resId")
	public int resId;
	@SerializedName("id")
	public int id;
	
	public int unselectedResId;
	public int selColor;
	public boolean selected = false;
	public class SimpleTextModleList{
		@SerializedName("list")
		public List<SimpleTextModle> list;

		@Override
		public String toString() {
			return "CityList [list=" + list + "]";
		}	    
	}
	public SimpleTextModle(){}
	/**
	 * Sets every field except selected, which keeps its false default.
	 */
	public SimpleTextModle(String name,int resId,int id,int unselectedResId,int selColor){
		this.name = name;
		this.resId = resId;
		this.id = id;
		this.unselectedResId = unselectedResId;
		this.selColor = selColor;
	}
	@Override
	public String toString() {
		return "SimpleTextModle [name=" + name + ", resId=" + resId + ", id="
				+ id +"]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeInt(this.resId);
		dest.writeInt(this.id);
	}

	/**
	 * Reads name, resId and id in the order writeToParcel wrote them; the three other fields keep
	 * their defaults.
	 */
	SimpleTextModle(Parcel in) {
		this.name = in.readString();
		this.resId = in.readInt();
		this.id = in.readInt();
	}

	public static final Parcelable.Creator<SimpleTextModle> CREATOR = new Parcelable.Creator<SimpleTextModle>() {
		public SimpleTextModle createFromParcel(Parcel source) {
			return new SimpleTextModle(source);
		}

		public SimpleTextModle[] newArray(int size) {
			return new SimpleTextModle[size];
		}
	};
}
