/*
 * Draws text labels on the map. Each TextItem is rendered into a bitmap sized to its text, and
 * that bitmap becomes the marker of an OverlayItem anchored at the item's point. allText keeps the
 * TextItems alongside the overlay items, and size and getText read only allText. removeText builds
 * a new OverlayItem from the TextItem and lets RemoveItem decide whether it matches one already
 * added.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;

import com.qualatra.sdk.common.Overlay;

import java.util.ArrayList;
import java.util.List;

public class TextOverlay extends Overlay {
	private List<TextItem> allText =  new ArrayList<TextItem>();
	/**
	 * One Paint reused by every conversion; each call resets its colour, size and typeface.
	 */
	private Paint mPaint = new Paint();
	/**
	 * 构造函数
	 * @param mapView 地图视图
	 */
	public TextOverlay(MapView mapView) {
		super(mapView);
		mPaint.setAntiAlias(true);
	}
	/**
	 * 增加文字
	 * @param textItem 文字对象
	 */
	public void addText(TextItem textItem){
		if(textItem != null){
			setIconOwer(true);
			AddItem(textItemToOverlayItem(textItem));
			allText.add(textItem);
		}
	}
	/**
	 * 返回标注个数
	 * @return 返回标注个数
	 */
	public int size(){
		return allText.size();
	}
	/**
	 * 返回所有标注对象
	 * @return 返回所有标注对象
	 */
	public List<TextItem> getAllText(){
		return allText;
	}
	/**
	 * 返回下标为i的标注
	 * @param i 索引
	 * @return 返回TextItem
	 */
	public TextItem getText(int i){
		if(i >= 0 && i < allText.size())
			return allText.get(i);
		return null;
	}
	/**
	 * 移除一个标注
	 * @param textItem 标注对象
	 * @return 移除成功，返回true，否则返回false
	 */
	public boolean removeText(TextItem textItem){
		boolean result =false;
		if(textItem != null ){
			// allText changes only if RemoveItem reports success for the newly built item.
			if(RemoveItem(textItemToOverlayItem(textItem))) {
				allText.remove(textItem);
				result = true;
			}
		}
		return result;
	}
	/**
	 * 移除所有文字标注
	 * @return 移除成功返回true,否则返回false
	 */
	public boolean removeAll(){
		boolean result = false;
		// Returns true in every case.
		RemoveAll();
		allText.clear();
		result = true;
		return result;
		
	}
	/**
	 * 文字变成OverlayItem
	 * @param textItem 输入文字对象
	 * @return 返回OverlayItem
	 */
	private OverlayItem textItemToOverlayItem(TextItem textItem){
		OverlayItem overlayItem = new OverlayItem();
		overlayItem.setSnippet(textItem.text);
		float mAnchorX = 0.5f, mAnchorY=0.5f;
		// ALIGN_NONE takes the item's own anchors; unknown align values fall back to centre.
		switch (textItem.align) {
		case TextItem.ALIGN_NONE:
			mAnchorX =  textItem.mAnchorX;
			mAnchorY = textItem.mAnchorY;
			break;

		case TextItem.ALIGN_BOTTOM:
			mAnchorX =0.5f; 
			mAnchorY = 1.0f;
			break;
		case TextItem.ALIGN_CENTER:
			mAnchorX = 0.5f; 
			mAnchorY = 0.5f;
			break;
		case TextItem.ALIGN_LEFT:
			 mAnchorX = 0.0f;
			 mAnchorY = 0.5f;
			break;
		case TextItem.ALIGN_RIGHT:
			 mAnchorX = 1.0f;
			 mAnchorY = 0.5f;
			break;
		case TextItem.ALIGN_TOP:
			 mAnchorX = 0.5f;
			 mAnchorY = 0.0f;
			break;
		default:
			mAnchorX = 0.5f;
			mAnchorY = 0.5f;
		}
		overlayItem.setAnchor(mAnchorX, mAnchorY);
		overlayItem.setGeoPoint(textItem.pt);

		// fontColor and bgColor are dereferenced, so both must be set.
		mPaint.setColor(textItem.fontColor.toInt());
		mPaint.setTextSize(textItem.fontSize);
		mPaint.setTypeface(textItem.typeface);
		FontMetrics fm = mPaint.getFontMetrics();
		float  width = mPaint.measureText(textItem.text);
		// The height comes from the font metrics alone, so every label with the same font has the
		// same height.
		float  height = fm.bottom - fm.top;
		// Sized to the text, rounded up, e.g. 37.2 by 14.0 gives 38 by 14. Empty text gets width
		// 1, since createBitmap rejects 0 with IllegalArgumentException.
		Bitmap b = Bitmap.createBitmap(Math.max(1, floatToInt(width)), floatToInt(height), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		canvas.drawColor(textItem.bgColor.toInt());
		// fm.top is negative, so the baseline sits at its magnitude, e.g. top -11 draws at y 11,
		// and the tallest glyphs stay inside the bitmap.
		canvas.drawText(textItem.text, 0, -fm.top, mPaint);
		BitmapDrawable   textBitmap = new BitmapDrawable(b);
		overlayItem.setMarker(textBitmap);
		return overlayItem;
	}
	
	// 向上取整
	private int floatToInt(float f){
		// Only a positive fractional part rounds up; whole values come back unchanged.
		if(f > (int)f)
			return 	(int)f + 1;
		return (int) f;
	}
	
}
