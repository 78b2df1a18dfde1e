/*
 * Declares static native entry points for a map layer: MapLayer_Create returns an int that every
 * other method takes back as its ptr argument, so Create must run first and MapLayer_Destroy
 * receives that same value.
 */
package com.qualatra.sdk.maplayer;

import android.graphics.Bitmap;

import java.util.List;

public class MapLayerJni {
	
	public static native int MapLayer_Create(int layerType);
	public static native void MapLayer_Destroy (int ptr);
	public static native void MapLayer_LodaData(int ptr, String hImage);
	public static native void MapLayer_LodaData2(int ptr, List<POI> listPOI);
	public static native POI MapLayer_GetPOI (int ptr, String ID);
	public static native void MapLayer_UpdatePOI (int ptr, String ID, String hImage);
	public static native void MapLayer_Refresh(int ptr, Bitmap hImage, int display_width, int display_height, int level);
		
}
