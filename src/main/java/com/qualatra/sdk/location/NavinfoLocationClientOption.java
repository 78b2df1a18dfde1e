/*
 * Holds location-client options (mode, cache flag, interval, request level and coordinate type)
 * that are read and written through getters and setters with no checks or side effects.
 */
package com.qualatra.sdk.location;

public class NavinfoLocationClientOption{
	public NavinfoLocationClientOption(){}

	/****高精度模式：同时使用网络定位和GPS定位*/
	/****仅用设备定位模式：不需要连接网络，只使用GPS进行定位*/
	/****节电模式：仅需要连接网络，不使用GPS*/
	public enum LocationMode{Battery_Saving, Device_Sensors, Hight_Accuracy}
	/****允许缓存 是否启用缓存*/
	private boolean allowCache = false;
	/****扫描间隔 扫描间隔单位:毫秒*/
	private long millis = 1000;
	/****WGS84*/
	public static final int COORDINATE_TYPE_WGS84 = 0;
	/****国测局经纬度*/
	public static final int COORDINATE_TYPE_GCJ02 = 1;
	/****地理级别*/
	public static final int REQUEST_LEVEL_GEO = 0;
	/****行政区划及地址-到区县*/
	public static final int REQUEST_LEVEL_NAME = 1;
	/****行政区划及地址-到乡镇*/
	public static final int REQUEST_LEVEL_ADMIN_AREA = 3;
	/****具体地址及周边POI*/
	public static final int REQUEST_LEVEL_POI = 4;
	/****地理级别 地理级别：0：地理级别，1：行政区划及地址-到区县，3：行政区划及地址-到乡镇，4：具体地址及周边POI*/
	private int requestLevel = REQUEST_LEVEL_GEO;
	/****坐标类型：0:WGS84坐标类型，1:gcj02坐标类型*/
	private int coordinateType = COORDINATE_TYPE_WGS84;
	/****定位模式，见LocationMode*/
	public LocationMode locMode;

	/**
	 * locMode is public and starts as null, so this returns null until setLocMode is called or the
	 * field is assigned directly.
	 */
	public LocationMode getLocMode() {
		return locMode;
	}

	public void setLocMode(LocationMode locMode) {
		this.locMode = locMode;
	}

	public boolean isAllowCache() {
		return allowCache;
	}

	public void setAllowCache(boolean allowCache) {
		this.allowCache = allowCache;
	}

	public long getMillis() {
		return millis;
	}

	/**
	 * Default is 1000; any value is kept as given, including zero or negative.
	 */
	public void setMillis(long millis) {
		this.millis = millis;
	}

	public int getRequestLevel() {
		return requestLevel;
	}

	/**
	 * Stores any int unchecked; the constants cover 0, 1, 3 and 4, and none covers 2.
	 */
	public void setRequestLevel(int requestLevel) {
		this.requestLevel = requestLevel;
	}

	public int getCoordinateType() {
		return coordinateType;
	}

	/**
	 * Any int is accepted; only 0 (WGS84) and 1 (GCJ02) have constants.
	 */
	public void setCoordinateType(int coordinateType) {
		this.coordinateType = coordinateType;
	}
}
