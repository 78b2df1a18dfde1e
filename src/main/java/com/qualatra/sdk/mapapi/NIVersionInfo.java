/*
 * Holds a fixed version string that getApiVersion returns unchanged.
 */
package com.qualatra.sdk.mapapi;

/**
 * 版本信息
 */
public class NIVersionInfo{
	private static String VERSION_INFO = "V1.2.20.1";
	
	/**获取版本号*/
	public static String getApiVersion(){
		return VERSION_INFO;
	}
}
