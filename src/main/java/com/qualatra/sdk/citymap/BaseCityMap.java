/*
 * Wraps one native city map object. CityMapCreate stores the integer handle returned by native
 * code, and every other instance method passes that handle back through BaseCityMapJni.
 * CityMapCreate must run first, since the handle is 0 until then. CityMapDestory does not clear
 * the handle, and a second create overwrites it without destroying the first. CityMapGetNewVersion
 * needs no handle.
 */
package com.qualatra.sdk.citymap;

public class BaseCityMap {

	/**
	 * Status codes (CMS) and event codes (CME); no method in this class reads them.
	 */
	public static final int CMS_START = 0;		//开始
	public static final int CMS_STOP = 1;		//停止
	public static final int CMS_CANCLE = 2;		//撤销
	public static final int CMS_BUSY = 3;		//正在下载
	public static final int CMS_DEL = 4;		//没有下载
	
	public static final int CME_DL_REQUSET = 0;
	public static final int CME_DL_RESPONSE = 1;
	public static final int CME_DL_NO_SPACE_SIZE = 2;
	public static final int CME_DL_PROGRESS = 3;
	public static final int CME_DL_COMPLETED = 4;
	public static final int CME_DL_ERR = 5;
	public static final int CME_IS_START = 6;
	public static final int CME_IS_DONE = 7;
	public static final int CME_IS_ERR = 8;
	public static final int CME_DATE = 9;
	
	private int mCityMap;
	
	public void CityMapCreate() {
		mCityMap = BaseCityMapJni.CityMapCreate();
	}
	public void CityMapDestory() {
		BaseCityMapJni.CityMapDestory(mCityMap);
	}
	public void CityMapDownload_Notify() {
		BaseCityMapJni.CityMapDownload_Notify(mCityMap);
	}
	public boolean CityMapEnumByCode(int iCityID, int iOpt, boolean is_Auto_Download) {
		return BaseCityMapJni.CityMapEnumByCode(mCityMap, iCityID, iOpt, is_Auto_Download);
	}
	public boolean CityMapAllCity(int iOpt) {
		return BaseCityMapJni.CityMapAllCity(mCityMap, iOpt);
	}
	public int CityMapCheckMapRsByCode(int iCityID, boolean is_Auto_Download) {
		return BaseCityMapJni.CityMapCheckMapRsByCode(mCityMap, iCityID, is_Auto_Download);
	}
	public String CityMapGetNewRsStr() {
		return BaseCityMapJni.CityMapGetNewRsStr(mCityMap);
	}
	public int CityMapGetNewVersion() {
		return BaseCityMapJni.CityMapGetNewVersion();
	}
}
