/*
 * Carries a bus-station search by name as public fields: status, error message, total count and
 * the stations found.
 */
package com.qualatra.sdk.mapapi.search.busstation;

import com.qualatra.sdk.mapapi.search.core.BusStation;

import java.io.Serializable;
import java.util.List;

/**
 * 公交站搜索结果类
 */
public class BusStationSearchByNameResult implements Serializable {

	private static final long serialVersionUID = 1566495104068909340L;
	public String errormsg;
	public int status; 
	public int totals;
	
	public List<BusStation> stations;
}
