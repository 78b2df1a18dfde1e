/*
 * Declares native calls for a marker overlay. MapOverLayCreate takes a map control handle and a
 * layer number and returns an overlay handle, which the other methods take first. Items travel as
 * MapOverlayItem objects and are removed by int index. Hit tests take a pixel rectangle and return
 * either an int (MapGetFocusOverLayItem) or a MarkerCluster (MapGetFocusMakerCluster). Clustering
 * is switched on and off separately from its options, which are passed as a MarkerClusterOption
 * plus a float zoom offset.
 */
package com.qualatra.sdk.mapoverlay;

import com.qualatra.sdk.mapnavictrl.Position;

import java.util.ArrayList;

public class MapOverLay {
	public native static void MapAddOverLayItem(int hOverlay, MapOverlayItem item);	
	public native static int MapGetFocusOverLayItem(int hOverlay, int x1, int y1, int x2, int y2);
	public native static int MapOverLayCreate(int mMapNaviCtrlHandle, int mLayerName);
	public native static void MapOverLayDestroy(int iPtr);
	public native static boolean MapRemoveOverLayItem( int hOverlay, int index);
	public native static void MapRemoveAllOverLayItem( int hOverlay);
	public native static int MapGetOverLayItemCount( int hOverlay);
	public native static boolean MapUpdateOverLayItem(int hOverlay, MapOverlayItem item);
	public native static boolean MapUpdateOverLayItemPosition( int hOverlay, MapOverlayItem item);
	public native static int MapGetOverLayLatSpan( int hOverlay);
	public native static int MapGetOverLayLonSpan( int hOverlay);
	public native static Position MapGetOverLayCenter( int hOverlay);
	public native static void MapUpdateOverLayPriority(int hOverlay, int priority);
	public native static void MapOverlaySetStatus(int hOverlay, boolean status);
	public native static void MapOverLaySetRasterScaleEnable(int hOverlay, boolean enable); 
	public native static void MapOverLaySetMarkerClusterEnable(int hOverlay, boolean enable);
	public native static void MapOverLaySetMarkerClusterOption(int hOverlay,MarkerClusterOption stMarkerClusterOption, float zoomOffset ); 	//设置聚类参数
	public native static MarkerCluster MapGetFocusMakerCluster(int hOverlay, int x1, int y1, int x2, int y2); 		//获取点击事件中，聚类图层对应的聚类对象
	/**
	 * Takes the points as a list plus a separate Position argument and returns an int.
	 */
	public native static int getZoomToShowAllPoi(int hOverlay, ArrayList<Position> geoPoints, Position center);
}
