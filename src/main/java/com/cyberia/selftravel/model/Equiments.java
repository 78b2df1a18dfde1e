/*
 * Groups points of interest into eleven categories, each held as a list of EquimentBody. Gson maps
 * each list from its JSON key, and the whole object can be passed as a Parcelable. writeToParcel
 * writes the eleven lists in a fixed order, and the Parcel constructor reads them back in that
 * order using EquimentBody.CREATOR. EquimentsList is the paged list type.
 */
package com.cyberia.selftravel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Equiments implements Parcelable{
	
	/**
	 * Each list starts empty. When a key is missing from the JSON, Gson leaves the empty list from
	 * the no-arg constructor in place.
	 */
	@SerializedName("food")
	public ArrayList<EquimentBody> food = new ArrayList<EquimentBody>();
	
	@SerializedName("shop")
	public ArrayList<EquimentBody> shop = new ArrayList<EquimentBody>();
	
	@SerializedName("toilet")
	public ArrayList<EquimentBody> toilet = new ArrayList<EquimentBody>();
	
	@SerializedName("station")
	public ArrayList<EquimentBody> station = new ArrayList<EquimentBody>();
	
	@SerializedName("terminal")
	public ArrayList<EquimentBody> terminal = new ArrayList<EquimentBody>();
	
	@SerializedName("entry")
	public ArrayList<EquimentBody> entry = new ArrayList<EquimentBody>();
	
	@SerializedName("park")
	public ArrayList<EquimentBody> park = new ArrayList<EquimentBody>();
	
	@SerializedName("medical")
	public ArrayList<EquimentBody> medical = new ArrayList<EquimentBody>();
	
	@SerializedName("activity")
	public ArrayList<EquimentBody> activity = new ArrayList<EquimentBody>();
	
	@SerializedName("photo_location")
	public ArrayList<EquimentBody> photo_location = new ArrayList<EquimentBody>();
	
	@SerializedName("ice_sculpture")
	public ArrayList<EquimentBody> ice_sculpture = new ArrayList<EquimentBody>();

	public static class EquimentsList extends PageList<Equiments> {

	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The lists are written as food, shop, toilet, station, terminal, entry, park, medical,
		// activity, photo_location, ice_sculpture. The Parcel constructor must read them in this
		// order.
		dest.writeTypedList(food);
		dest.writeTypedList(shop);
		dest.writeTypedList(toilet);
		dest.writeTypedList(station);
		dest.writeTypedList(terminal);
		dest.writeTypedList(entry);
		dest.writeTypedList(park);
		dest.writeTypedList(medical);
		dest.writeTypedList(activity);
		dest.writeTypedList(photo_location);
		dest.writeTypedList(ice_sculpture);
	}

	public static final Parcelable.Creator<Equiments> CREATOR = new EquimentsCreator();

	public Equiments() {
	}

	/**
	 * Each list is created fresh because readTypedList fills the list it is given. Each read uses
	 * EquimentBody.CREATOR, so every item is rebuilt through EquimentBody's Parcel constructor.
	 */
	public Equiments(Parcel pl) {
		food = new ArrayList<EquimentBody>();
		pl.readTypedList(food, EquimentBody.CREATOR);
		
		shop = new ArrayList<EquimentBody>();
		pl.readTypedList(shop, EquimentBody.CREATOR);
		
		toilet = new ArrayList<EquimentBody>();
		pl.readTypedList(toilet, EquimentBody.CREATOR);
		
		station = new ArrayList<EquimentBody>();
		pl.readTypedList(station, EquimentBody.CREATOR);
		
		terminal = new ArrayList<EquimentBody>();
		pl.readTypedList(terminal, EquimentBody.CREATOR);
		
		entry = new ArrayList<EquimentBody>();
		pl.readTypedList(entry, EquimentBody.CREATOR);
		
		park = new ArrayList<EquimentBody>();
		pl.readTypedList(park, EquimentBody.CREATOR);
		
		medical = new ArrayList<EquimentBody>();
		pl.readTypedList(medical, EquimentBody.CREATOR);
		
		activity = new ArrayList<EquimentBody>();
		pl.readTypedList(activity, EquimentBody.CREATOR);
		
		photo_location = new ArrayList<EquimentBody>();
		pl.readTypedList(photo_location, EquimentBody.CREATOR);
		
		ice_sculpture = new ArrayList<EquimentBody>();
		pl.readTypedList(ice_sculpture, EquimentBody.CREATOR);
	}
	
}
