/*
 * Serializable record of one transfer segment: the walk before boarding and after leaving, the
 * line's point path, the boarding and leaving stations with their exit ids, the station count, the
 * length in metres and the vehicle type.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

/**
 * 公交步骤详情
 */
public class Step implements Serializable {

	private static final long serialVersionUID = 2062211988954275892L;
	
	/**
	 * 换乘线路名称
	 */
	public String name;
	
	/**
	 * 进入交通工具之前之前的步行信息，在起点是指从起点到首车站
	 */
	public Walk fwalk;
	
	/**
	 * 出交通工具之后的步行段信息
	 */
	public Walk ewalk;
	
	/**
	 * 乘车线路的位置点序列数组
	 */
	public List<GeoPoint> points;
	
	/**
	 * 上车站点
	 */
	public String startstation;
	
	/**
	 * 下车站点
	 */
	public String endstation;
	
	/**
	 * 换乘线路经过的站点数目
	 */
	public int stationcount;
	
	/**
	 * 该换乘段的长度(m)
	 */
	public double distance;
	
	/**
	 * 上车站点出入口ID
	 */
	public String inexit;
	
	/**
	 * 下车站点出入口ID
	 */
	public String outexit;
	
	/**
	 * 交通工具类型
	 */
	public VehicleType vehicletype;
}
