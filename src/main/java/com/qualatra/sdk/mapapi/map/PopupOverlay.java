/*
 * Shows a popup of one, two or three bitmaps at a single map point, raised above it by a pixel
 * offset. showPopup with an array picks a layout by the array length. Each layout turns the
 * bitmaps into Drawables and works out anchor ratios from their sizes. It adds the items through
 * MakeOverlayItem and then refreshes the map. mBitmapCount records whether a popup is up, so the
 * next showPopup first removes it, and hidePop clears it. Taps go to the PopupClickListener with
 * the item index.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.NIImageFormat;
import com.qualatra.sdk.tools.Resource;

public class PopupOverlay extends Overlay {
	/**
	 * Drawables of the popup currently shown; each showPopup overwrites them.
	 */
	private Drawable firstDrawable, secondDrawable, thirdDrawable;
	private MapView mMapView = null;// MapView对象
	private PopupClickListener mListener = null;// 监听
	/**
	 * Bitmap count of the last popup; a value above zero makes the next show remove the old items
	 * first.
	 */
	private int mBitmapCount = 0;

	/**
	 * 构造函数
	 * 
	 * @param mapView
	 *            地图视图
	 * @param listener
	 *            监听者
	 */
	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		super(mapView);
		mMapView = mapView;
		mListener = listener;

		setHighLevel(true);
		clickPriority = 2;
	}

	/**
	 * 填充一个覆盖对象
	 * 
	 * @param item
	 *            用作标注的图片
	 * @param point
	 *            要处理的点
	 * @return 输出的覆盖对象
	 */
	private OverlayItem MakeOverlayItem(Drawable item, GeoPoint point,
			float mAnchorX, float mAnchorY) {
		OverlayItem loutItem = new OverlayItem();

		loutItem.setSnippet("");
		loutItem.setTitle("");
		loutItem.setMarker(item);
		loutItem.setGeoPoint(point);
		// Anchors are fractions of the image size, 0 to 1 from left to right and from top to
		// bottom, that land on the point. Values outside that range put the point outside the
		// image.
		loutItem.setAnchor(mAnchorX, mAnchorY);

		return loutItem;
	}

	/**
	 * Lays two images side by side, meeting at the point.
	 */
	private void showtwobmp(Bitmap[] bmp, GeoPoint point, int offdis) {
		float anchor1X = 0f, anchor1Y = 0f;
		float anchor2X = 0f, anchor2Y = 0f;
		firstDrawable = NIImageFormat.bitmap2Drawable(bmp[0]);
		secondDrawable = NIImageFormat.bitmap2Drawable(bmp[1]);
		int firstHeight = Resource.getHeight(firstDrawable, false);
		int secondHeight = Resource.getHeight(secondDrawable, false);
		// Anchor values above 1 put the point below the image. With height 40 and offdis 10, 50/40
		// = 1.25. Each image uses its own height, so both bottoms sit offdis pixels above the point.
		anchor1Y = (firstHeight + offdis) * 1.0f / firstHeight;
		anchor2Y = (secondHeight + offdis) * 1.0f / secondHeight;
		// The point sits on the first image's right edge, while the second keeps X 0, so its left
		// edge starts there.
		anchor1X = 1f;
		OverlayItem loutItem1 = MakeOverlayItem(firstDrawable, point, anchor1X,
				anchor1Y);
		AddItem(loutItem1);
		OverlayItem loutItem2 = MakeOverlayItem(secondDrawable, point,
				anchor2X, anchor2Y);
		AddItem(loutItem2);
		mMapView.refresh();
	}

	/**
	 * Centres the second image over the point, with the first image to its left and the third to
	 * its right.
	 */
	private void showthreebmp(Bitmap[] bmp, GeoPoint point, int offdis) {
		float anchor1X = 0f, anchor1Y = 0f;
		float anchor2X = 0f, anchor2Y = 0f;
		float anchor3X = 0f, anchor3Y = 0f;
		firstDrawable = NIImageFormat.bitmap2Drawable(bmp[0]);
		secondDrawable = NIImageFormat.bitmap2Drawable(bmp[1]);
		thirdDrawable = NIImageFormat.bitmap2Drawable(bmp[2]);

		int firstWidth = Resource.getWidth(firstDrawable, false);
		int firstHeight = Resource.getHeight(firstDrawable, false);
		int thirdWidth = Resource.getWidth(thirdDrawable, false);
		int thirdHeight = Resource.getHeight(thirdDrawable, false);
		int secondWidth = Resource.getWidth(secondDrawable, false);
		int secondHeight = Resource.getHeight(secondDrawable, false);

		// The point lies half the middle width past the first image's right edge, so that edge
		// meets the middle image. For widths 40 and 60: (40 + 30) / 40 = 1.75.
		anchor1X = (firstWidth + secondWidth * 0.5f) * 1.0f / firstWidth;
		// Each image measures secondHeight + offdis from its own top, so all three tops line up
		// with the middle one. Middle height 50, offdis 10, first height 40 gives 60 / 40 = 1.5.
		anchor1Y = (secondHeight + offdis) * 1.0f / firstHeight;
		anchor2X = 0.5f;
		anchor2Y = (secondHeight + offdis) * 1.0f / secondHeight;
		// Negative, so the third image begins half the middle width right of the point, at the
		// middle image's right edge. Middle 60 and third 40 give -0.75.
		anchor3X = -(secondWidth * 0.5f) * 1.0f / thirdWidth;
		anchor3Y = (secondHeight + offdis) * 1.0f / thirdHeight;
		OverlayItem loutItem1 = MakeOverlayItem(firstDrawable, point, anchor1X,
				anchor1Y);
		AddItem(loutItem1);
		OverlayItem loutItem2 = MakeOverlayItem(secondDrawable, point,
				anchor2X, anchor2Y);
		AddItem(loutItem2);

		OverlayItem loutItem3 = MakeOverlayItem(thirdDrawable, point,
				anchor3X, anchor3Y);
		AddItem(loutItem3);
		mMapView.refresh();
	}

	/**
	 * 显示气泡
	 * 
	 * @param bmp
	 *            要显示的气泡Bitmap的数组
	 * @param pt
	 *            要显示的地理坐标点
	 * @param offset
	 *            气泡背景图片底部中点相对于地理坐标点偏移的图像像素偏移量
	 */
	public void showPopup(Bitmap[] bmp, GeoPoint pt, int offset) {
		// A null array leaves any current popup on screen.
		if (bmp == null) {
			return;
		}
		if (mBitmapCount > 0) {
			RemoveAll();
		}
		// An array of length 0 or above 3 still clears the old popup but adds nothing.
		mBitmapCount = bmp.length;
		switch (mBitmapCount) {
		case 1:
			showPopup(bmp[0], pt, offset);
			break;
		case 2:
			showtwobmp(bmp, pt, offset);
			break;
		case 3:
			showthreebmp(bmp, pt, offset);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示气泡
	 * 
	 * @param bmp
	 *            要显示的气泡Bitmap
	 * @param pt
	 *            要显示的地理坐标点
	 * @param offset
	 *            气泡背景图片底部中点相对于地理坐标点偏移的图像像素偏移量
	 */
	public void showPopup(Bitmap bmp, GeoPoint pt, int offset) {
		if (mBitmapCount > 0) {
			RemoveAll();
		}
		// Set here so hidePop and the next show know items are present.
		mBitmapCount = 1;
		float anchorX = 0f, anchorY = 0f;
		firstDrawable = NIImageFormat.bitmap2Drawable(bmp);
		int desHeight = Resource.getHeight(firstDrawable, false);
		anchorX = 0.5f;
		// Centred horizontally, with the bottom offset pixels above the point. Height 80 and
		// offset 20 give 100 / 80 = 1.25.
		anchorY = 1.0f * (desHeight + offset) / desHeight;

		OverlayItem loutItem = MakeOverlayItem(firstDrawable, pt, anchorX,
				anchorY);
		AddItem(loutItem);
		mMapView.refresh();
	}

	/**
	 * 隐藏所有气泡
	 */
	public void hidePop() {
		// Refreshes only when something was shown.
		if (size() > 0) {
			RemoveAll();
			mBitmapCount = 0;
			mMapView.refresh();
		}
	}

	/**
	 * Passes the tapped item index to the listener and returns true.
	 */
	protected boolean onTap(int i) {
		mListener.onClickedPopup(i);
		return true;
	}

	@Override
	public void setOverlayPriority(int priority) {
		super.setOverlayPriority(priority);
	}

	@Override
	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}

}
