/*
 * Carries a bus-station lookup by id as public fields: status, error message, total count and the
 * matching lines.
 */
package com.qualatra.sdk.mapapi.search.busstation;

import com.qualatra.sdk.mapapi.search.core.BusStationLine;

import java.io.Serializable;
import java.util.List;

public class BusStationSearchByIdResult implements Serializable {

	private static final long serialVersionUID = -6852233121350033636L;
	public String errormsg;
	public int status; 
	public int totals;
	
	public List<BusStationLine> lines;
}
