/*
 * Holds one item of content, a creation time and an id, mapped from JSON by Gson and passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. DanMuModeList is the paged list type for these items.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DanMuMode implements Parcelable {
	
	@SerializedName("content")
	public String content;
	
	@SerializedName("create_time")
	public String create_time;
	
	@SerializedName("id")
	public int id;
	
	public static class DanMuModeList extends PageList<DanMuMode> {

		@Override
		public String toString() {
			return "DanMuMode [list=" + list + ", pagination=" + pagination
					+ "]";
		}
		
		
	}

	@Override
	public String toString() {
		return "DanMuMode [content=" + content + ", create_time=" + create_time + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(create_time);
		dest.writeInt(id);
	}
	
	public static final Parcelable.Creator<DanMuMode> CREATOR = new DanMuModeCreator();
	
	/**
	 * Reads content, then create_time, then id, the order writeToParcel writes them.
	 */
	DanMuMode(Parcel pl) {
		content = pl.readString();
		create_time = pl.readString();
		id = pl.readInt();
	}
}
