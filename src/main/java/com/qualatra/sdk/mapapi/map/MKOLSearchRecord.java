package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

/**
 * 搜索记录类
 */
public class MKOLSearchRecord{
	/**
	 * childCities and keyword may be null. serversize is a double.
	 */
	public int cityID;		//城市ID
	public String cityName;	//城市名称
	public double serversize;//地图数据包大小
	public int cityType;	//城市类型
	public ArrayList<MKOLSearchRecord> childCities; 	//下级城市
	public String keyword = null;							//搜索关键字
	public GeoPoint geoPt;				//坐标点
}
