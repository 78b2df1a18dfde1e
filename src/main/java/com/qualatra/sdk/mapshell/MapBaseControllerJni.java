/*
 * Declares the native side of MapBaseController as static methods with no Java bodies.
 * MapControllerCreate turns a map control handle into an int controller handle. MapBaseController
 * passes that handle as the first argument of each other call except GetEncryptionGps and
 * MertersBetweenPosition, which take only coordinates. Results come back as primitives or as
 * Point, BaseGeoPoint, Position and MKBaseMapStatus objects.
 */
package com.qualatra.sdk.mapshell;

import com.qualatra.sdk.mapnavictrl.Point;
import com.qualatra.sdk.mapnavictrl.Position;

public class MapBaseControllerJni {

	/**
	 * Gesture switches come in set and is pairs over the same five settings.
	 */
	public static native void setRotateWithTouchEventCenterEnabled(int pMapController, boolean enabled);

	public static native void setRotationGesturesEnabled(int pMapController, boolean enabled);

	public static native void setScrollGesturesEnabled(int pMapController, boolean enabled);

	public static native void setZoomGesturesEnabled(int pMapController, boolean enabled);

	public static native void setZoomWithTouchEventCenterEnabled(int pMapController, boolean enabled);

	public static native boolean isRotateWithTouchEventCenterEnabled(int pMapController);

	public static native boolean isRotationGesturesEnabled(int pMapController);

	public static native boolean isScrollGesturesEnabled(int pMapController);

	public static native boolean isZoomGesturesEnabled(int pMapController);

	public static native boolean isZoomWithTouchEventCenterEnabled(int pMapController);

	/**
	 * Its argument is the map control handle, not a controller handle, and the value it returns is
	 * what the handle-based calls below expect.
	 */
	public static native int MapControllerCreate(int pNavMapControl);

	public static native void MapControllerDestroy(int iMapController);

	public static native void setCenter(int iMapController, int centerX,
			int centerY);

	public static native void setCenterToPixel(int iMapController, int x, int y);

	public static native void setMapStatus(int iMapController, MKBaseMapStatus mapStatus);

	public static native void setMapStatusWithAnimation(int iMapController, MKBaseMapStatus mapStatus);

	/**
	 * Third animation variant, taking an int type besides the status; MapBaseController reaches it
	 * through its two-argument setMapStatusWithAnimation overload.
	 */
	public static native void setMapStatusWithAnimationAndTime(int iMapController, MKBaseMapStatus mapStatus, int type);

	public static native void setRotation(int iMapController, int rotationAngle);

	/**
	 * Returns a float, which MapBaseController.setZoom hands back to its caller.
	 */
	public static native float setZoom(int iMapController, float zoomLevel);

	public static native void scrollBy(int iMapController, int x, int y);

	public static native boolean zoomIn(int iMapController);

	public static native boolean zoomOut(int iMapController);

	public static native boolean zoomInFixing(int iMapController, int xPixel,
			int yPixel);

	public static native boolean zoomOutFixing(int iMapController, int xPixel,
			int yPixel);

	public static native void zoomToSpan(int iMapController, int latSpan,
			int lonSpan);

	public static native void zoomToSpanWithAnimation(int iMapController,
			int latSpan, int lonSpan, int type);

	public static native void animateTo(int iMapController, int latitudeE5,
			int longitudeE5);
	
	public static native void animateToMessage(int iMapController, int latitudeE5,
															   int longitudeE5, String message );					  

	public static native Point getCenterPixel(int iMapController);

	public static native BaseGeoPoint getMapCenter(int iMapController);

	public static native MKBaseMapStatus getMapStatus(int iMapController);

	public static native int getMapRotation(int iMapController);

	public static native float getZoomLevel(int iMapController);

	public static native int getMaxZoomLevel(int iMapController);

	public static native int getMinZoomLevel(int iMapController);

	public static native boolean isTraffic(int iMapController);

	public static native void setTraffic(int iMapController, boolean isEnable);

	/**
	 * Bounds arrive as four ints in south, west, north, east order, and a float zoom is returned.
	 */
	public static native float getZoomToBound(int iMapController, int south,
			int west, int north, int east);

	/**
	 * MapBaseController fills these from its latCenter, lonCenter, Width, Height, MapSizeWidth and
	 * MapSizeHeight arguments, in that order.
	 */
	public static native float getZoomToBound_WidthAndHeight(int iMapController,
			int centerX, int centerY, int measuredWidth, int measuredHeight,
			int localWidth, int localHeight);

	public static native int getLatitudeSpan(int iMapController);

	public static native int getLongitudeSpan(int iMapController);

	public static native void mapRefresh(int pMapController);

	public static native BaseGeoPoint fromPixels(int pMapController, int iPixelX, int iPixelY);

	public static native float metersToEquatorPixels(int iMapController,
			float meters);

	public static native Point toPixels(int pMapController, int latitudeE5,
			int longitudeE5);

	public static native void enableClick(int pMapController, boolean enable );

	public static native boolean isMapLoadFinish(int pMapController);
	
	/**
	 * Static helper with no handle: it takes int lat and lon and returns a Position.
	 */
	public static native Position GetEncryptionGps(int lat, int lon);
	
	public static native int IsExistTraffic(int pMapController);
	
	/**
	 * Called with start lat, start lon, end lat and end lon, and returns the result as a double.
	 */
	public static native double MertersBetweenPosition(int nX0, int nY0, int nX1, int nY1);

	/**
	 * MapBaseController passes its controller handle as the first argument here.
	 */
	public static native float getZoomForCircle(int pMapNaviCtrl, double radius);
}
