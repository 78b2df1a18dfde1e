/*
 * Collects free-form name/value query parameters plus paging and sorting for an advanced POI
 * search. setParam and param keep parameters in first-seen order, replace the value when the name
 * is already present, and drop names on the reserved list; getParams hands them to POISearcher as
 * an array. Sort type and order by start null and must be set before searching, because the
 * searcher calls toValue on both.
 */
package com.qualatra.sdk.mapapi.search.poi;

import com.qualatra.sdk.mapapi.search.core.POISearchOrderBy;
import com.qualatra.sdk.mapapi.search.core.POISearchSortType;

import java.util.ArrayList;
import java.util.Iterator;

public class POIAdvancedSearchOption {
	/**
	 * setParam drops any name listed here, so sort type, order by and page capacity can come only
	 * from this class's own fields, which searchAdvanced passes separately.
	 */
	private String ignoreParams = "sorttype,orderby,start,pagecap,output,code,userid,key";
	private ArrayList<POISearchParam> params;
	private int pageCapacity;
	private int pageNum;
	private POISearchSortType sortType;
	private POISearchOrderBy orderBy;
	
	public POIAdvancedSearchOption() {
		params = new ArrayList<POISearchParam>();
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
	public POIAdvancedSearchOption pageCapacity(int pageCapacity) {
		setPageCapacity(pageCapacity);
		return this;
	}
	
	public int getPageNum() {
		return pageNum;
	}
	
	private void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	/**
	 * 设置当前页码
	 * @param pageNum
	 * @return
	 */
	public POIAdvancedSearchOption pageNum(int pageNum) {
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
	public POIAdvancedSearchOption sortType(POISearchSortType sortType) {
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
	public POIAdvancedSearchOption orderBy(POISearchOrderBy orderBy) {
		this.setOrderBy(orderBy);
		return this;
	}
	
	public void setParam(String paramName, String paramValue) {
		// Each name is compared whole against the entries of the comma-separated list. A null
		// name throws.
		for(String ignored : ignoreParams.split(","))
			if(paramName.equals(ignored))
				return ;
		
		// Set when an existing entry with the same name is updated, so no duplicate is appended;
		// for example, q=a followed by q=b leaves one entry, q=b.
		boolean find = false;
		
		for(Iterator<POISearchParam> iter = params.iterator(); iter.hasNext(); ) {
			POISearchParam p = iter.next();
			if(paramName.equals(p.paramName)) {
				p.paramValue = paramValue;
				find = true;
				break;
			}
		}
		
		if(!find)
			params.add(new POISearchParam(paramName, paramValue));
		
	}
	
	/**
	 * 设置查询参数
	 * @param paramName
	 * @param paramValue
	 * @return
	 */
	public POIAdvancedSearchOption param(String paramName, String paramValue) {
		setParam(paramName, paramValue);
		return this;
	}
	
	/**
	 * 获取查询参数
	 * @return
	 */
	public POISearchParam[] getParams() {
		// Returns a new array on each call, but its elements are the stored objects, so editing
		// one changes this option.
		return params.toArray(new POISearchParam[0]);
	}
}
