/*
 * An entry keyed by city_code and city_name, which Gson maps to code and name, together with a
 * Location, a hot flag, an id, an order string and an int image. It is Parcelable: writeToParcel
 * and the Parcel constructor walk the same seven fields in the same order. The nested Location is
 * written as its own Parcelable.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderModel implements Parcelable{
	@SerializedName("city_code")
	public String code;
	@SerializedName("city_name")
	public String name;
	@SerializedName("location")
	public Location location;
	@SerializedName("is_hot")
	public boolean isHot;
	@SerializedName("id")
	public int id;
	@SerializedName("order")
	public String order;
	@SerializedName("image")
	public int image;
	/**
	 * Wrapper whose list field receives the JSON array stored under the key list.
	 */
	public class OrderModelList{
		@SerializedName("list")
		public List<OrderModel> list;

		@Override
		public String toString() {
			return "CityList [list=" + list + "]";
		}	    
	}
	@Override
	public String toString() {
		// String.valueOf prints a null field as the text null instead of throwing.
		return "City [code=" + String.valueOf(code) + ", name=" + String.valueOf(name) + ", image="
				+ image + ", location=" + String.valueOf(location) + ", isHot=" + isHot + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeString(this.name);
		// writeParcelable stores the class name before the object, so the reader can pass
		// Location's class loader; a null location is written as a null marker and read back as
		// null.
		dest.writeParcelable(this.location, 0);
		// The flag is packed into a single byte, 1 for true and 0 for false; the reader treats any
		// non-zero byte as true.
		dest.writeByte(isHot ? (byte) 1 : (byte) 0);
		dest.writeInt(this.id);
		dest.writeString(this.order);
		dest.writeInt(this.image);
	}

	public OrderModel() {
	}

	OrderModel(Parcel in) {
		this.code = in.readString();
		this.name = in.readString();
		this.location = in.readParcelable(Location.class.getClassLoader());
		this.isHot = in.readByte() != 0;
		this.id = in.readInt();
		this.order = in.readString();
		this.image = in.readInt();
	}

	public static final Parcelable.Creator<OrderModel> CREATOR = new Parcelable.Creator<OrderModel>() {
		public OrderModel createFromParcel(Parcel source) {
			return new OrderModel(source);
		}

		public OrderModel[] newArray(int size) {
			return new OrderModel[size];
		}
	};
}
