/*
 * One serializable name/value pair; POIAdvancedSearchOption keeps a list of these and edits
 * paramValue in place when a name repeats.
 */
package com.qualatra.sdk.mapapi.search.poi;

import java.io.Serializable;

public class POISearchParam implements Serializable {

	private static final long serialVersionUID = -3765488461478352530L;
	public String paramName;
	public String paramValue;
	
	public POISearchParam() {
		
	}
	
	public POISearchParam(String paramName, String paramValue) {
		this.paramName = paramName;
		this.paramValue = paramValue;
	}
}
