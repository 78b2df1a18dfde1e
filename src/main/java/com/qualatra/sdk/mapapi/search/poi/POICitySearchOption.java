/*
 * Fluent option for a POI search limited to a city: keyword, city name, page capacity, page
 * number, sort type and order. Public setters store through private ones and return this, so calls
 * chain, and POISearcher.searchInCity reads each value back. Sort type and order by start null and
 * must be set before searching, because the searcher calls toValue on both; keyword and city may
 * stay null and are passed on as is.
 */
package com.qualatra.sdk.mapapi.search.poi;

import com.qualatra.sdk.mapapi.search.core.POISearchOrderBy;
import com.qualatra.sdk.mapapi.search.core.POISearchSortType;

public class POICitySearchOption {

	private String keyword;
	private String city;
	/**
	 * Both paging ints default to 0 and go to the native call unchecked.
	 */
	private int pageCapacity;
	private int pageNum;
	/**
	 * Only its toValue() integer reaches the native search.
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
	public POICitySearchOption keyword(String keyword) {
		this.setKeyword(keyword);
		return this;
	}
	
	public String getCity() {
		return city;
	}
	
	private void setCity(String city) {
		this.city = city;
	}
	
	/**
	 * 设置查询城市
	 * @param city
	 * @return
	 */
	public POICitySearchOption city(String city) {
		this.setCity(city);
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
	public POICitySearchOption pageCapacity(int pageCapacity) {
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
	public POICitySearchOption pageNum(int pageNum) {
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
	public POICitySearchOption sortType(POISearchSortType sortType) {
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
	public POICitySearchOption orderBy(POISearchOrderBy orderBy) {
		this.setOrderBy(orderBy);
		return this;
	}
	
	
}
