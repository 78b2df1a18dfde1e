/*
 * Receives city map notifications carrying an attribute, a grade and a city id.
 */
package com.qualatra.sdk.citymap;

public interface CityMapNotifyFn {
	void CityMapNotifyCallBack(int attr,int grade,int cityId);
}
