/*
 * Fluent option for a POI search around a point: keyword, centre, radius, paging, sort type and
 * order. Each public setter stores through a private one and returns this for chaining, and
 * POISearcher.searchNearby reads the values back. Location, sort type and order by start null and
 * must be set before searching, as the searcher dereferences them.
 */
package com.qualatra.sdk.mapapi.search.poi;

import com.qualatra.sdk.mapapi.search.core.POISearchOrderBy;
import com.qualatra.sdk.mapapi.search.core.POISearchSortType;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

public class POINearbySearchOption {

	private String keyword;
	/**
	 * Converted when sent by dividing each coordinate getter value by 3600000.0, so a latitude of
	 * 14400000 becomes 4.0.
	 */
	private GeoPoint location;
	/**
	 * Passed unchanged as an int; it defaults to 0 and is not checked here.
	 */
	private int radius;
	/**
	 * Page capacity and page number default to 0 and go to the native call unchecked.
	 */
	private int pageCapacity;
	private int pageNum;
	/**
	 * Sent as its toValue() integer; a null value throws in searchNearby.
	 */
	private POISearchSortType sortType;
	private POISearchOrderBy orderBy;
	
	public String getKeyword() {
		return keyword;
	}
	
	private void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	/**
	 * 设置查询关键字
	 * @param keyword
	 * @return
	 */
	public POINearbySearchOption keyword(String keyword) {
		this.setKeyword(keyword);
		return this;
	}
	
	public GeoPoint getLocation() {
		return location;
	}
	
	private void setLocation(GeoPoint location) {
		this.location = location;
	}
	
	/**
	 * 设置查询中心点
	 * @param location
	 * @return
	 */
	public POINearbySearchOption location(GeoPoint location) {
		this.setLocation(location);
		return this;
	}
	
	public int getRadius() {
		return radius;
	}
	
	private void setRadius(int radius) {
		this.radius = radius;
	}
	
	/**
	 * 设置查询半径
	 * @param radius
	 * @return
	 */
	public POINearbySearchOption radius(int radius) {
		this.setRadius(radius);
		return this;
	}
	
	public int getPageCapacity() {
		return pageCapacity;
	}
	
	private void setPageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
	}
	
	/** 
	 * 设置页容量
	 * @param pageCapacity
	 * @return
	 */
	public POINearbySearchOption pageCapacity(int pageCapacity) {
		this.setPageCapacity(pageCapacity);
		return this;
	}
	
	public int getPageNum() {
		return pageNum;
	}
	
	private void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	/**
	 * 设置页数
	 * @param pageNum
	 * @return
	 */
	public POINearbySearchOption pageNum(int pageNum) {
		this.setPageNum(pageNum);
		return this;
	}
	
	public POISearchSortType getSortType() {
		return sortType;
	}
	
	private void setSortType(POISearchSortType sortType) {
		this.sortType = sortType;
	}
	
	/**
	 * 设置排序类型
	 * @param sortType
	 * @return
	 */
	public POINearbySearchOption sortType(POISearchSortType sortType) {
		this.setSortType(sortType);
		return this;
	}
	
	public POISearchOrderBy getOrderBy() {
		return orderBy;
	}
	
	private void setOrderBy(POISearchOrderBy orderBy) {
		this.orderBy = orderBy;
	}
	
	/**
	 * 设置排序方式
	 * @param orderBy
	 * @return
	 */
	public POINearbySearchOption orderBy(POISearchOrderBy orderBy) {
		this.setOrderBy(orderBy);
		return this;
	}
	
	
}
