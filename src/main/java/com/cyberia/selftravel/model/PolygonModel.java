/*
 * Describes a named, coloured polygon with a list of Location vertices and an alpha value, parsed
 * from JSON by Gson. As a Parcelable it writes color, name, the vertex list and alpha in that
 * order. The Parcel constructor reads them back in the same order, which differs from the order
 * the fields are declared in.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PolygonModel implements Parcelable{
	@SerializedName("color")
	public String color;
	@SerializedName("locations")
	public ArrayList<Location> locations;
	@SerializedName("name")
	public String name;
	@SerializedName("alpha")
	public float alpha;
	
	@Override
	public String toString() {
		return "Polygon [color=" + color + ", locations=" + locations + ", name="
				+ name + "]";
	}

	public class PolygonModelList{
		@SerializedName("list")
		public ArrayList<PolygonModel> data;

		@Override
		public String toString() {
			return "Polygon [list=" + data + "]";
		}	    
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.color);
		dest.writeString(this.name);
		// Written as a typed list: a count followed by each Location without its class name, so
		// reading it requires Location.CREATOR.
		dest.writeTypedList(locations);
		dest.writeFloat(alpha);
	}

	PolygonModel(Parcel in) {
		this.color = in.readString();
		this.name = in.readString();
		// locations has no initializer, so at this point it is always null, and a new list is
		// created for readTypedList to fill.
		if(locations==null){
			locations = new ArrayList<Location>();
		}
		in.readTypedList(locations, Location.CREATOR);
		this.alpha = in.readFloat();
	}

	public static final Parcelable.Creator<PolygonModel> CREATOR = new Parcelable.Creator<PolygonModel>() {
		public PolygonModel createFromParcel(Parcel source) {
			return new PolygonModel(source);
		}

		public PolygonModel[] newArray(int size) {
			return new PolygonModel[size];
		}
	};
}
