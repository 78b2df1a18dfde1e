/*
 * Fluent option holding the point for a reverse geocode. location(...) stores it and returns this,
 * and GeoCoder.reverseGeoCode reads it back, throwing if it is still null.
 */
package com.qualatra.sdk.mapapi.search.geocode;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

public class ReverseGeoCodeOption {

	private GeoPoint location;
	
	public GeoPoint getLocation() {
		return location;
	}
	
	private void setLocation(GeoPoint location) {
		this.location = location;
	}
	
	/**
	 * 设置地理编码地址点
	 * @param location
	 * @return
	 */
	public ReverseGeoCodeOption location(GeoPoint location) {
		this.setLocation(location);
		return this;
	}
}
