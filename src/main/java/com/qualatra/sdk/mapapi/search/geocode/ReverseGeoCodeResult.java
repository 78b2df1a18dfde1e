/*
 * Serializable result of a reverse geocode: a status where 0 means success, the address text in
 * full, long and short forms, a detail flag, the point, and nested structures for road, land,
 * region and POI among others.
 */
package com.qualatra.sdk.mapapi.search.geocode;

import com.qualatra.sdk.mapapi.search.core.AC;
import com.qualatra.sdk.mapapi.search.core.AdminRegion;
import com.qualatra.sdk.mapapi.search.core.Land;
import com.qualatra.sdk.mapapi.search.core.POI;
import com.qualatra.sdk.mapapi.search.core.Road;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

public class ReverseGeoCodeResult implements Serializable {

	/**
	 * Kept fixed so serialized results stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -2825958398958203780L;

	/**
	 * 搜索状态　0：搜索成功
	 */
	public int status;
	
	/**
	 * 地址信息
	 */
	public String address;
	
	/**
	 * 逆编码详细描述。由地址信息和方位信息服务组成。
	 */
	public String longdescription;
	
	/**
	 * 简易描述
	 */
	public String shortdescription;

	/**
	 * 详细信息标识.1为北京用户
	 */
	public int detail;
	
	/**
	 * 地址点坐标
	 */
	public GeoPoint location;
	
	/**
	 * 首道结构
	 */
	public Road road;
	
	/**
	 * land结构体.详细地址信息
	 */
	public Land land;

	/**
	 * 地理/行政区集合
	 */
	public AdminRegion adminregion;
	
	/**
	 * AC集合
	 */
	public AC ac;
	
	/**
	 * POI集合
	 */
	public POI poi;
}
