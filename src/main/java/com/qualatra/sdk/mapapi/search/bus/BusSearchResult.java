/*
 * A serializable bus route search result with public fields: status code, error message, plan
 * count and list, and the start and end coordinates.
 */
package com.qualatra.sdk.mapapi.search.bus;

import com.qualatra.sdk.mapapi.search.core.Plan;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

public class BusSearchResult implements Serializable
{

	private static final long serialVersionUID = -1195001491374735095L;
	public int				  status;		// 返回码
	public String			  errormsg;		// 错误信息
	public int				  totals;		// 路径规划总数
	public List<Plan>	      plans;		// 路径规划信息
	public GeoPoint           startpoint;     //起点坐标
	public GeoPoint           endpoint;       //终点坐标
}
