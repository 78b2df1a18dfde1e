package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * <p>地图事件回调接口，用于实现获取点击经纬度位置、双击、长按等监听
 */
public interface MKMapTouchListener
{
    /**
     * <p>点击事件回调接口
     *
     * @param geoPoint 返回的GeoPoint，反应位置信息
     * @see GeoPoint
     */
    void onMapClick(GeoPoint geoPoint);

    /**
     * <p>双击事件回调接口
     *
     * @param geoPoint 返回的GeoPoint，反应位置信息
     * @see GeoPoint
     */
    void onMapDoubleClick(GeoPoint geoPoint);

    /**
     * <p>长按事件回调接口
     *
     * @param geoPoint 返回的GeoPoint，反应位置信息
     * @see GeoPoint
     */
    void onMapLongClick(GeoPoint geoPoint);
}
