/*
 * Declares native calls for a graphics overlay: Create takes a map control handle and layer number
 * and returns an overlay handle for the other calls. Items are added or repositioned with a
 * Position list and removed by id.
 */
package com.qualatra.sdk.mapoverlay;

import com.qualatra.sdk.mapnavictrl.Position;

import java.util.ArrayList;

public class GraphicsOverlay {
	public native static int GraphicsOverlayCreate(int mMapNaviCtrlHandle, int mLayerName);
	public native static void GraphicsOverlayDestroy(int hOverlay);
	public native static void GraphicsAddOverLayItem(int hOverlay, GraphicsOverlayItem graphics, ArrayList<Position> geoPoints);
	public native static void GraphicsUpdateOverLayItemPositions(int hOverlay, GraphicsOverlayItem graphics, ArrayList<Position> geoPoints );
	public native static boolean GraphicsRemoveOverLayItem(int hOverlay, int id);
	public native static void GraphicsUpdatePriority(int hOverlay, int priority);
}
