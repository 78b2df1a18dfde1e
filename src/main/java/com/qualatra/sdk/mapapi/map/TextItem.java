/*
 * Data holder for one TextOverlay label: text, point, colours and font. Placement comes from an
 * ALIGN_ preset, or from the anchor ratios when align is ALIGN_NONE.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Typeface;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

public class TextItem {
	public static final int ALIGN_NONE = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_TOP = 2;
	public static final int ALIGN_BOTTOM = 3;
	public static final int ALIGN_LEFT = 4;
	public static final int ALIGN_RIGHT = 5;
	public String text;
	public GeoPoint pt;
	public Symbol.Color bgColor; 
	public Symbol.Color fontColor;
	public int fontSize;
	public Typeface typeface;
	public int align;
	public float mAnchorX;// 对齐中心点横坐标偏移比例(从左至右0-1)
	public float mAnchorY;// 对齐中心点纵坐标偏移比例(从上至下0-1)
}
