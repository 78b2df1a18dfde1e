/*
 * Serializable record of one geocoding match: confidence, name, address, address parts, the match
 * flag and the point.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

public class GeoCodeObj implements Serializable {

	public double confidence;
	public String name;
	public String address;
	/**
	 * 地址构成
	 */
	public List<AddressComponent> coms;
	
	/**
	 * 是否无需逆编码，1 表示无需逆编码，0 表示需逆编码。
	 */
	public int matchacc;
	
	/**
	 * 点坐标
	 */
	public GeoPoint point;
}
