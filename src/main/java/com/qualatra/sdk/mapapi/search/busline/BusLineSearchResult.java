/*
 * A serializable bus line search result: status code, error message, matching lines and total
 * count.
 */
package com.qualatra.sdk.mapapi.search.busline;

import com.qualatra.sdk.mapapi.search.core.BusLine;

import java.io.Serializable;
import java.util.List;

public class BusLineSearchResult implements Serializable {
	private static final long serialVersionUID = 2285573357537898185L;
	public int status;
	public String errormsg;
	public List<BusLine> lines;
	public int totals;
}
