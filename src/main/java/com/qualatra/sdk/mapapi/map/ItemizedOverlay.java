/*
 * Manages map markers on top of the common Overlay base. The add methods give any item without a
 * marker the default Drawable from the constructor, then pass it to the inherited AddItem. Item
 * storage, removal, update, center and span all come from the base class; this class mostly
 * delegates and exposes the inherited mAllItems list.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.drawable.Drawable;

import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {

    private Drawable mDefaultMarker = null;

    public ItemizedOverlay(Drawable defaultMarker, MapView mapview) {
        super(mapview);
        this.mDefaultMarker = defaultMarker;
    }

    /**
     * 向图层中添加标注点
     *
     * @param lOverlayItems
     */
    public void addItem(List<OverlayItem> lOverlayItems) {
        // A null or empty list adds nothing.
        if (lOverlayItems != null && lOverlayItems.size() > 0) {
            for (OverlayItem lOverlayItem : lOverlayItems) {
                // Sets the marker on the caller's own item object, so the default stays on it
                // afterwards.
                if (lOverlayItem.getMarker() == null) {
                    lOverlayItem.setMarker(this.mDefaultMarker);
                }
                AddItem(lOverlayItem);
            }
        }
    }

    /**
     * 向图层中添加标注点
     *
     * @param lOverlayItem
     */
    public void addItem(OverlayItem lOverlayItem) {
        if (lOverlayItem != null) {
            if (lOverlayItem.getMarker() == null) {
                lOverlayItem.setMarker(this.mDefaultMarker);
            }
            AddItem(lOverlayItem);
        }
    }

    /**
     * 获取全部标注
     */
    public ArrayList<OverlayItem> getAllItem() {
        // Returns the base list itself, so changes made through it reach the overlay's items.
        return mAllItems;
    }

    /**
     * 获取图层中心点
     */
    @Override
    public GeoPoint getCenter() {
        return super.getCenter();
    }

    /**
     * 根据下标获取标注点
     *
     * @param item
     */
    public OverlayItem getItem(int item) {
        // Only the upper bound is checked: with 3 items, getItem(3) returns null.
        if (mAllItems != null && item < mAllItems.size()) {
            return mAllItems.get(item);
        }
        return null;
    }
    
    /**
     * 获取latSpan
     */
    @Override
    public int getLatSpanE6() {
        return super.getLatSpanE6();
    }

    /**
     * 获取lonspan
     */
    @Override
    public int getLonSpanE6() {
        return super.getLonSpanE6();
    }
    
    /**
     * 点击整个图屏
     *
     * @param pt
     * @param mapview
     */
    @Override
	public boolean onTap(GeoPoint pt, MapView mapview) {
        // Returns false, so map taps are not handled here.
        return false;
    }

    /**
     * 点击个体图形
     *
     * @param index
     */
    @Override
    protected boolean onTap(int index) {
        // Also returns false for taps on a single item.
        return false;
    }
    
    /**
     * 设置优先级
     *
     * @param priority
     */
    @Override
	public void setOverlayPriority(int priority) {
		super.setOverlayPriority(priority);
	}
    
    /**
     * 获取优先级
     */
    @Override
	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}

    /**
     * 删除所有标注
     */
    public boolean removeAll() {
        super.RemoveAll();
        // Always reports success, whatever RemoveAll did.
        return true;
    }

    /**
     * 删除对应标注
     *
     * @param lOverlayItem
     */
    public boolean removeItem(OverlayItem lOverlayItem) {
        // Passes back the base RemoveItem result unchanged.
        return super.RemoveItem(lOverlayItem);
    }

    /**
     * 获取标注数目
     */
    @Override
    public int size() {
        return super.size();
    }

    /**
     * 修改图层中的标注点
     *
     * @param lOverlayItem
     */
    public boolean updateItem(OverlayItem lOverlayItem) {
        return super.UpdateItem(lOverlayItem);
    }
}
