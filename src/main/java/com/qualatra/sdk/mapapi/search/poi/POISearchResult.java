/*
 * Serializable POI search result with public fields: status, a time value, the total count and the
 * POIs found.
 */
package com.qualatra.sdk.mapapi.search.poi;

import com.qualatra.sdk.mapapi.search.core.POIInfo;

import java.io.Serializable;
import java.util.List;

public class POISearchResult implements Serializable {

	private static final long serialVersionUID = -3678242885178971299L;
	public int status;
	public long time;
	public int total;
	public List<POIInfo> pois;
}
