/*
 * Forwards city map callbacks to one static listener, which must be set before any callback
 * arrives.
 */
package com.qualatra.sdk.citymap;

public class CityMapNotifyFnAdapter {
	private static CityMapNotifyFn notify = null;
	public static void setCityMapNotifyListener(CityMapNotifyFn l) {
		notify = l;
	}

	public static void CityMapNotifyCallBack(int attr,int grade,int cityId) {
		notify.CityMapNotifyCallBack(attr, grade, cityId);
	}
}
