/*
 * Abstract Parcelable base that gives subclasses a Gson-mapped image URL, under the JSON key
 * "image", and a name; subclasses supply the parcel methods.
 */
package com.cyberia.selftravel.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class HomeBase implements Parcelable{

	@SerializedName("image")
	public String imageUrl;

	@SerializedName("name")
	public String name;
	
}
