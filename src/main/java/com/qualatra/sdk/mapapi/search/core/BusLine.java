/*
 * Plain serializable record of one bus line: names and times as strings, fares as ints, the path
 * as a GeoPoint list and the stations it passes.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 公交路线
 */
public class BusLine implements Serializable {

	/**
	 * Kept fixed so serialized BusLine objects stay readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -3728838267788562296L;
	/**
	 * 公交线路中文名称
	 */
	public String name; 
	
	/**
	 * 首班车发车时间
	 */
	public String starttime;
	
	/**
	 * 末班车发车时间
	 */
	public String endtime;
	
	/**
	 * 该字段为预留字段
	 */
	public int total; 
	
	/**
	 * 票价
	 */
	public int price;
	
	/**
	 * 优惠性质
	 */
	public int preferentialtype;
	
	/**
	 * 平均票价
	 */
	public int ticketcal;
	
	/**
	 * 乘车线路的位置点序列数组
	 */
	public List<GeoPoint> points;
	
	/**
	 * 所经过的公交站
	 */
	public List<BusLineStation> stations;
}
