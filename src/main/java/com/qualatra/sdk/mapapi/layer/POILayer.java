/*
 * Wraps a native map layer handle. The constructor creates it from the view's map-navigation
 * control, and each method passes that handle with its arguments to MapLayerJni until destroy
 * releases it.
 */
package com.qualatra.sdk.mapapi.layer;

import android.graphics.Bitmap;

import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.maplayer.MapLayerJni;
import com.qualatra.sdk.maplayer.POI;

import java.util.List;

public class POILayer {

	private Bitmap icons;
	
	
	public Bitmap getIcons() {
		return icons;
	}

	public void setIcons(Bitmap icons) {
		this.icons = icons;
	}

	public MapView getMapView() {
		return mapView;
	}

	public void setMapView(MapView mapView) {
		this.mapView = mapView;
	}

	private MapView mapView;
	
	//地图层句柄
	private int pMapLayer;
	
	public POILayer(MapView mapView){
		pMapLayer = MapLayerJni.MapLayer_Create(mapView.getMapNaviCtrl().pMapNaviCtrl);
	}
	
	public void destroy(){
		MapLayerJni.MapLayer_Destroy(pMapLayer);
	}
	
	public void LoadData(String Url){
		MapLayerJni.MapLayer_LodaData(pMapLayer, Url);
	}
	
	public void LoadData(List<POI> pPOIs){
		MapLayerJni.MapLayer_LodaData2(pMapLayer, pPOIs);
	}
	
	public void refreshLayer(){
		// Needs icons set through setIcons first, since their width, height and density are read
		// here.
		MapLayerJni.MapLayer_Refresh(pMapLayer, icons, icons.getWidth(), icons.getHeight(), icons.getDensity());
	}
	
	public void updatePOI(String bindMesh, String text) {
		MapLayerJni.MapLayer_UpdatePOI(pMapLayer, bindMesh, text);
	}
	
	public POI getPOI(String xyID) {
		// Looks up a POI in the native layer by its id string and returns what the native call
		// gives.
		return MapLayerJni.MapLayer_GetPOI(pMapLayer, xyID);
	}
	
}
