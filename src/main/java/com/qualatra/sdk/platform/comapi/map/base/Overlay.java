/*
 * Minimal overlay base: the constructor ignores its MapView, show and destroy do nothing, and
 * getOverlayPriority always returns -1.
 */
package com.qualatra.sdk.platform.comapi.map.base;

import com.qualatra.sdk.mapapi.map.MapView;

public class Overlay {
	
	public int	clickPriority				= 0;	

	public Overlay(MapView mapview) {

	}

	/** 显示overlay */
	public void show() {
	}

	/** 删除overlay */
	public void destroy() {
	}

	/** 获取overlay 高低优先级 */
	public int getOverlayPriority() {
		return -1;
	}

}
