/*
 * Serializable result of a forward geocode: a status where 0 means success, the number of
 * addresses, the input accuracy and the matching address objects.
 */
package com.qualatra.sdk.mapapi.search.geocode;

import com.qualatra.sdk.mapapi.search.core.GeoCodeObj;

import java.io.Serializable;
import java.util.List;

/**
 * 地理编码结果类
 */
public class GeoCodeResult implements Serializable {

	private static final long serialVersionUID = 2809937646062241843L;

	/**
	 * 状态值　0：搜索成功
	 */
	public int status;
	
	/**
	 * 地址数目
	 */
	public int total;
	
	/**
	 * 输入准确度
	 */
	public int inputacc;
	
	/**
	 * 地值详情
	 */
	public List<GeoCodeObj> objs;
	
	
	
	
	
}
