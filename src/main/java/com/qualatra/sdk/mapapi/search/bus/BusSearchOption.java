/*
 * A mutable holder for bus route query parameters: start and end points, city, subway flag and
 * sort type. Each property has a plain setter and a same-named method that sets it and returns
 * this, so calls chain, for example new BusSearchOption().start(a).end(b).city(c).
 */
package com.qualatra.sdk.mapapi.search.bus;

import com.qualatra.sdk.mapapi.search.core.BusSearchSortType;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

public class BusSearchOption {
	private GeoPoint start;					// 起点
	private GeoPoint end;					// 终点
	private String city;					// 城市
	private boolean subway;					// 是否查询地铁
	private BusSearchSortType sort;		// 排序类型

	public GeoPoint getStart() {
		return start;
	}

	public void setStart(GeoPoint start) {
		this.start = start;
	}

	public BusSearchOption start(GeoPoint start) {
		setStart(start);
		return this;
	}

	public GeoPoint getEnd() {
		return end;
	}

	public void setEnd(GeoPoint end) {
		this.end = end;
	}

	public BusSearchOption end(GeoPoint end) {
		setEnd(end);
		return this;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public BusSearchOption city(String city) {
		setCity(city);
		return this;
	}

	public boolean isSubway() {
		return subway;
	}

	public void setSubway(boolean subway) {
		this.subway = subway;
	}

	public BusSearchOption subway(boolean subway) {
		setSubway(subway);
		return this;
	}

	public BusSearchSortType getSort() {
		return sort;
	}

	public void setSort(BusSearchSortType sort) {
		this.sort = sort;
	}

	/**
	 * BusSearcher.busSearch dereferences start, end and sort, so those three must be set before
	 * searching.
	 */
	public BusSearchOption sort(BusSearchSortType sort) {
		setSort(sort);
		return this;
	}
}
