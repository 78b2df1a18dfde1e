package com.qualatra.sdk.mapapi.map;

/**
 * <p>地图操作的回调接口，包括地图载入回调、poi点击回调、地图移动结束回调及地图动画完成回调
 */
public interface MKMapViewListener
{
    /**
     * <p>地图载入完成回调
     */
    void onMapLoadFinish();

    /**
     * <p>poi点击的回调
     *
     * @param poi MapPoi对象
     * @see MapPoi
     */
    void onClickMapPoi(MapPoi poi);

    /**
     * <p>地图移动结束的回调
     */
    void onMapMoveFinish();

    /**
     * <p>地图动画完成的回调
     */
    void onMapAnimationFinish();
}
