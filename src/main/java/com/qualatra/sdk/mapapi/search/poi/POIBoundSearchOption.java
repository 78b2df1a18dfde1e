/*
 * Fluent option for a POI search inside a rectangle: keyword, bounds, page capacity, page number,
 * sort type and order. Each public setter stores its value through a private setter and returns
 * this so calls chain, and POISearcher.searchInBound reads everything back through the getters.
 * Bounds, sort type and order by start null and must be set, since the searcher dereferences all
 * three; page capacity and page number default to 0.
 */
package com.qualatra.sdk.mapapi.search.poi;

import com.qualatra.sdk.mapapi.search.core.POISearchOrderBy;
import com.qualatra.sdk.mapapi.search.core.POISearchSortType;
import com.qualatra.sdk.platform.comapi.basestruct.GeoBounds;

public class POIBoundSearchOption {
	private String keyword;
	/**
	 * When the search is sent, each coordinate of its northeast and southwest corners is divided
	 * by 3600000.0.
	 */
	private GeoBounds bound;
	/**
	 * Passed to the native search as is; no range check is made here.
	 */
	private int pageCapacity;
	private int pageNum;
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
	public POIBoundSearchOption keyword(String keyword) {
		this.setKeyword(keyword);
		return this;
	}
	
	public GeoBounds getBound() {
		return bound;
	}
	
	private void setBound(GeoBounds bound) {
		this.bound = bound;
	}
	
	/**
	 * 设置查询范围
	 * @param bound
	 * @return
	 */
	public POIBoundSearchOption bound(GeoBounds bound) {
		this.setBound(bound);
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
	public POIBoundSearchOption pageCapacity(int pageCapacity) {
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
	public POIBoundSearchOption pageNum(int pageNum) {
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
	public POIBoundSearchOption sortType(POISearchSortType sortType) {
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
	public POIBoundSearchOption orderBy(POISearchOrderBy orderBy) {
		this.setOrderBy(orderBy);
		return this;
	}
	
	
}
