/*
 * Fluent option for a forward geocode: city(...) and addr(...) store their values and return this,
 * so calls chain, and GeoCoder.geoCode reads them back through the getters. Fields that are never
 * set stay null and are passed on as null.
 */
package com.qualatra.sdk.mapapi.search.geocode;

public class GeoCodeOption {
	private String city;
	private String addr;
	
	/**
	 * 获取城市名称
	 * @return
	 */
	public String getCity() {
		return city;
	}
	
	private void setCity(String city) {
		this.city = city;
	}
	
	/**
	 * 设置城市
	 * @param city
	 * @return
	 */
	public GeoCodeOption city(String city) {
		this.setCity(city);
		return this;
	}
	
	/**
	 * 获取查询地址
	 * @return
	 */
	public String getAddr() {
		return addr;
	}
	
	private void setAddr(String addr) {
		this.addr = addr;
	}
	
	/**
	 * 设置查询地址
	 * @param addr
	 * @return
	 */
	public GeoCodeOption addr(String addr) {
		this.setAddr(addr);
		return this;
	}
}
