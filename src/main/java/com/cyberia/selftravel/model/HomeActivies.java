/*
 * Holds one activity entry with a name, an image URL, a link URL and start and end times kept as
 * strings. Gson maps it from JSON, and it can be passed as a Parcelable. HomeActiviesList is its
 * paged list type, and toString prints the list and its pagination.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HomeActivies  implements Parcelable{

	@SerializedName("end_time")
	public String end_time;
	
	@SerializedName("image_url")
	public String image_url;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("start_time")
	public String start_time;
	
	@SerializedName("url")
	public String url;

	public static class HomeActiviesList extends PageList<HomeActivies> {

		@Override
		public String toString() {
			return "HomeActivies [list=" + list + ", pagination=" + pagination
					+ "]";
		}
		
	}

	@Override
	public String toString() {
		return "HomeActivies [end_time=" + end_time + ", image_url="
				+ image_url + ", name=" + name + ", start_time=" + start_time
				+ ", url=" + url + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The five strings are written as end_time, image_url, name, start_time, url. The Parcel
		// constructor reads them back in this order.
		dest.writeString(end_time);
		dest.writeString(image_url);
		dest.writeString(name);
		dest.writeString(start_time);
		dest.writeString(url);
	}
	
	public static final Parcelable.Creator<HomeActivies> CREATOR = new HomeActiviesCreator();
	
	 public HomeActivies() {
	 }
	 
	 /**
	  * Reads the strings in the order writeToParcel writes them. Swapping two reads would silently
	  * swap those fields.
	  */
	 HomeActivies(Parcel pl) {
		 end_time = pl.readString();
		 image_url = pl.readString();
		 name = pl.readString();
		 start_time = pl.readString();
		 url = pl.readString();
	}
	
}
