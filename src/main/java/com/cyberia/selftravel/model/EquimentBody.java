/*
 * Describes one point of interest with name, location, price, rating and contact fields, mapped by
 * Gson and passed as a Parcelable. Its int constants are type codes. The four-argument constructor
 * stores a given type code in btype together with a color, a name and poiType. writeToParcel and
 * the Parcel constructor share one fixed field order.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EquimentBody implements Parcelable{

	/**
	 * Type codes for btype. SECNIC is 999, and the others run from 1 to 13.
	 */
	public static final int SECNIC = 999; //景点
	
	public static final int FOOD = 1; //美食  餐饮
	
	public static final int SHOP = 2; //购物
	
	public static final int WC = 3; //卫生间
	
	public static final int STATION = 4; //停车场
	
	public static final int TERMINAL = 5;//终点
	
	public static final int ENTRY = 6;//入口
	
	public static final int PARK = 7;//公园
	
	public static final int MEDICAL = 8;//医疗
	
	public static final int ACTIVITY = 9;//活动
	
	public static final int PHOTO = 10;//摄影
	
	public static final int DOWN_ARROW = 11;//冰缘路人
	
	public static final int MUST_PLAY = 12;//身心益智
	
	public static final int ICE_SCULPTRUE = 13;//冰滑梯手动字段

	/**
	 * The type argument is stored in btype. The other mapped fields keep their defaults.
	 */
	public EquimentBody(int color, String name, String poiType, int type) {
		super();
		this.color = color;
		this.name = name;
		this.poiType = poiType;
		this.btype = type;
	}
	
	/**
	 * 颜色
	 */
	@SerializedName("color")
	public int color;
	
	
	@SerializedName("id")
	public int id;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("avg_price")
	public String avg_price;
	
	/**
	 * 大类型
	 */
	@SerializedName("poiType")
	public String poiType;
	
	/**
	 * 类型    diff    1. 餐饮 2.购物 3.公共厕所 ;
	 */
	@SerializedName("btype")
	public int btype;
	@SerializedName("image_url")
	public String image_url;
	
	@SerializedName("is_hot")
	public int is_hot;
	
	@SerializedName("latitude")
	public double latitude;
	
	@SerializedName("longitude")
	public double longitude;
	
	@SerializedName("mobile")
	public String mobile;
	
	@SerializedName("rating")
	public String rating;
	
	@SerializedName("address")
	public String address;


	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * The fields are written as id, address, avg_price, btype, image_url, is_hot, latitude,
	 * longitude, mobile, name, rating. The Parcel constructor reads them in this same order, so a
	 * change here needs the matching change there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(address);
		dest.writeString(avg_price);
		dest.writeInt(btype);
		dest.writeString(image_url);
		dest.writeInt(is_hot);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(mobile);
		dest.writeString(name);
		dest.writeString(rating);

	}


	 public static final Parcelable.Creator<EquimentBody> CREATOR = new EquimentBodyCreator();
	 
	 
	 public EquimentBody() {
	 }
	 
	 /**
	  * Reads in the order writeToParcel writes. Reading a double where a String was written would
	  * shift every later field.
	  */
	 public EquimentBody(Parcel pl) {
		 id = pl.readInt();
		 address = pl.readString();
		 avg_price = pl.readString();
		 btype = pl.readInt();
		 image_url = pl.readString();
		 is_hot = pl.readInt();
		 latitude = pl.readDouble();
		 longitude = pl.readDouble();
		 mobile = pl.readString();
		 name = pl.readString();
		 rating = pl.readString(); 
	}

}
