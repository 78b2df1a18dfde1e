/*
 * Holds one map coordinate as two ints, latitude and longitude; LocationTools reads them as
 * 1/3,600,000 of a degree, so 180° is 648,000,000 and fits an int.
 */
package com.qualatra.sdk.platform.comapi.basestruct;

import java.io.Serializable;

/**
 * 地理位置点（坐标）
 */
public class GeoPoint implements Serializable{
	
	private static final long serialVersionUID = 6161980745383779958L;
	
	private int mLonE6 = 0;
	private int mLatE6 = 0;
	
	/**
	 * Arguments come latitude first, though the fields are declared longitude first.
	 */
	public GeoPoint(int iLatitudeE6, int iLongitudeE6) {
		this.mLonE6 = iLongitudeE6;
		this.mLatE6 = iLatitudeE6;
	}
	
	/**
	 * 获取纬度，单位毫秒
	 * @return 纬度，单位毫秒
	 */
	public int getLatitudeE6(){
		return this.mLatE6;
	}
	
	/**
	 * 获取经度，单位毫秒 
	 * @return 经度，单位毫秒
	 */
	public int getLongitudeE6(){
		return this.mLonE6;
	}
	
	/**
	 * 设置纬度，单位毫秒
	 * @param latitudeE6 纬度，单位毫秒
	 */
	public void setLatitudeE6(int latitudeE6){
		this.mLatE6 = latitudeE6;
	}
	
	/**
	 * 设置经度，单位毫秒
	 * @param longitudeE6 经度，单位毫秒
	 */
	public void setLongitudeE6(int longitudeE6){
		this.mLonE6 = longitudeE6;
	}
}
