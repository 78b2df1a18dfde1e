package com.qualatra.sdk.mapoverlay;

import com.qualatra.sdk.mapnavictrl.Position;

public class MapOverlayItem {
	/**
	 * Anchors are fractions from 0 to 1, and Y runs upward. For example, (0.5, 0) puts the icon's
	 * bottom centre on posCenter.
	 */
	public float anchorX; 		//图标的订点anchor类型X，0最左，1最右，0.5中间
	public float anchorY; 		//图标的订点anchor类型Y，1最上，0最下，0.5中间
	public int hashCode;   		//OverlayItem哈希值
	public Position posCenter; 	//图标中心位置
	public float direction; 	//图标的方向
	public int MakHeight;		//图标的尺寸像素单位
	public int MakWidth;		//图标的尺寸像素单位
	public Object pMarker;  	//图标
	public boolean visiable; 	//是否可见	
};
