/*
 * Plain data holder for one shape to draw on a graphics overlay; GraphicsOverlay receives it
 * alongside a separate list of points.
 */
package com.qualatra.sdk.mapoverlay;

import com.qualatra.sdk.mapnavictrl.Position;

import java.util.ArrayList;

public class GraphicsOverlayItem {
	/**
	 * Shape kinds stored in the type field run from 1 to 6, so a default-constructed item has type
	 * 0, which matches none of them.
	 */
	public static final int ARC= 1;
	public static final int CIRCLE = 2;
	public static final int ENVELOPE = 3;
	public static final int POINT = 4;
	public static final int POLYGON = 5;
	public static final int LINE = 6;
	
	public int hashCode;			//OverlayItem哈希值
	public int type; 				//图形类型
	public ArrayList<Position> geoPoints;	//图形坐标集合
	public int radiusORpixel;		//半径（米或者象素)
	public int color;            	//内部颜色
	public int arrowColor; 			//箭头颜色
	public boolean showArrow; 		//是否显示箭头
	public int status; 				//显示等级（1,2,3）
	public int linewidth; 			//线宽(example:1,2,3,.....)
	public int strokeColor; 		//边缘颜色
	public int strokeWidth;   	 	//边缘线宽
	
	/**
	 * Leaves every field at its Java default (0, false, null), so callers set the fields they need
	 * one by one.
	 */
	public GraphicsOverlayItem() {}

	public GraphicsOverlayItem(int type, int hashCode, ArrayList<Position> geoPoints, int radiusORpixel,
	 						   int color,
	 						   int arrowColor,
	 						   boolean showArrow,
	 						   int status,
	 						   int linewidth,
	 						   int strokeColor,
	 						   int strokeWidth) {
		// geoPoints keeps the caller's list reference rather than a copy, so later changes to that
		// list show through this item.
		this.hashCode = hashCode;
		this.type = type;
		this.geoPoints = geoPoints;
		this.radiusORpixel = radiusORpixel;
		this.color = color;
		this.arrowColor = arrowColor;
		this.showArrow = showArrow;
		this.status = status;
		this.linewidth = linewidth;
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
	}
};
