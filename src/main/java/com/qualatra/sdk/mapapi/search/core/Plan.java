/*
 * Serializable record of one route plan: total walking distance in metres, the ordered steps, the
 * segment count and the expected ride time.
 */
package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;
import java.util.List;

/**
 * 段段：按方案分段
 */
public class Plan implements Serializable {

	private static final long serialVersionUID = -5348105196437727942L;
	
	/**
	 * 总步行距离（m）
	 */
	public double distance;

	/** 
	 * 步骤详情 
	 */
	public List<Step> steps;
	
	/**
	 * 总段数
	 */
	public int totals;
	
	/**
	 * 段预计乘车总时长
	 */
	public int time;
	
}
