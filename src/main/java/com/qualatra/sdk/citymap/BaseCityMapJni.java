/*
 * Native entry points for the city map. Any call throws UnsatisfiedLinkError unless the native
 * library is loaded first. All methods except CityMapCreate and CityMapGetNewVersion take the
 * handle that CityMapCreate returned.
 */
package com.qualatra.sdk.citymap;

public class BaseCityMapJni {

	public static native int CityMapCreate();
    public static native void CityMapDestory(int iCityMapAddr);
    public static native void CityMapDownload_Notify(int iCityMapAddr);
    public static native boolean CityMapEnumByCode(int iCityMapAddr,int iCityID,int iOpt,boolean is_Auto_Download);
    public static native boolean CityMapAllCity(int iCityMapAddr,int iOpt);
    public static native int CityMapCheckMapRsByCode(int iCityMapAddr,int iCityID,boolean is_Auto_Download);
    
    public static native String CityMapGetNewRsStr(int iCityMapAddr);
    public static native int CityMapGetNewVersion();
}
