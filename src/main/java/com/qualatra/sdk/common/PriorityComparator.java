/*
 * Orders overlays by descending clickPriority, so the overlay with the higher click priority is
 * checked first.
 */
package com.qualatra.sdk.common;

import java.util.Comparator;

public class PriorityComparator implements Comparator<com.qualatra.sdk.platform.comapi.map.base.Overlay> {

	@Override
	public int compare(com.qualatra.sdk.platform.comapi.map.base.Overlay lhs,
			com.qualatra.sdk.platform.comapi.map.base.Overlay rhs) {
		return rhs.clickPriority - lhs.clickPriority;
	}

}
