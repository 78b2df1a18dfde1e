/*
 * Wraps a native map controller behind instance methods. The constructor creates the controller
 * from the MapNaviCtrl's native handle and keeps the returned int handle. Nearly every method
 * forwards its arguments, together with that handle, to the matching MapBaseControllerJni call and
 * returns the native result unchanged. No Java state is kept besides the handle, so the
 * constructor must run before any other call. EncryptionGps and MertersBetweenPosition do not use
 * the handle.
 */
package com.qualatra.sdk.mapshell;

import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.Point;
import com.qualatra.sdk.mapnavictrl.Position;

public class MapBaseController {
	/**
	 * Zero until the constructor stores the handle from MapControllerCreate; every handle-based
	 * call below reads it.
	 */
	private int pMapController = 0;

	/**
	 * mapNaviCtrl must not be null, since its pMapNaviCtrl field is read directly.
	 */
	public MapBaseController(MapNaviCtrl mapNaviCtrl) {
		pMapController = MapBaseControllerJni.MapControllerCreate(mapNaviCtrl.pMapNaviCtrl);
	}

	/**
	 * Passes the handle to the native destroy call; the Java object holds no other resources to
	 * release.
	 */
	public void MapControllerDestroy() {
		MapBaseControllerJni.MapControllerDestroy(pMapController);

	}

	public void setCenter(int x, int y) {
		MapBaseControllerJni.setCenter(pMapController, x, y);
	}

	public void setCenterToPixel(int x, int y) {
		MapBaseControllerJni.setCenterToPixel(pMapController, x, y);

	}

	public void setMapStatus(MKBaseMapStatus status) {
		MapBaseControllerJni.setMapStatus(pMapController, status);
	}

	public void setMapStatusWithAnimation(MKBaseMapStatus status) {
		MapBaseControllerJni.setMapStatusWithAnimation(pMapController, status);
	}

	/**
	 * This overload adds an int type argument and goes to setMapStatusWithAnimationAndTime rather
	 * than setMapStatusWithAnimation.
	 */
	public void setMapStatusWithAnimation(MKBaseMapStatus status, int type) {
		MapBaseControllerJni
				.setMapStatusWithAnimationAndTime(pMapController, status, type);
	}

	public void setRotation(int rotationAngle) {
		MapBaseControllerJni.setRotation(pMapController, rotationAngle);
	}

	/**
	 * Returns the float that native setZoom reports rather than echoing zoomLevel back.
	 */
	public float setZoom(float zoomLevel) {
		return MapBaseControllerJni.setZoom(pMapController, zoomLevel);
	}

	public void scrollBy(int x, int y) {
		MapBaseControllerJni.scrollBy(pMapController, x, y);
	}

	public boolean zoomIn() {
		return MapBaseControllerJni.zoomIn(pMapController);
	}

	public boolean zoomOut() {
		return MapBaseControllerJni.zoomOut(pMapController);
	}

	/**
	 * The Fixing variants also pass a pixel position to the native zoom, while plain zoomIn and
	 * zoomOut pass only the handle.
	 */
	public boolean zoomInFixing(int xPixel, int yPixel) {
		return MapBaseControllerJni.zoomInFixing(pMapController, xPixel, yPixel);
	}

	public boolean zoomOutFixing(int xPixel, int yPixel) {
		return MapBaseControllerJni
				.zoomOutFixing(pMapController, xPixel, yPixel);
	}

	public void zoomToSpan(int latSpan, int lonSpan) {
		MapBaseControllerJni.zoomToSpan(pMapController, latSpan, lonSpan);
	}

	public void zoomToSpanWithAnimation(int latSpan, int lonSpan, int type) {
		MapBaseControllerJni.zoomToSpanWithAnimation(pMapController, latSpan,
				lonSpan, type);
	}

	/**
	 * Latitude and longitude pass through as ints unchanged; animateToMessage adds a String
	 * message to the same kind of call.
	 */
	public void animateTo(int latitudeE6, int longitudeE6) {
		MapBaseControllerJni.animateTo(pMapController, latitudeE6, longitudeE6);
	}

	public void animateToMessage(int latitudeE6, int longitudeE6, String message) {
		MapBaseControllerJni.animateToMessage(pMapController, latitudeE6, longitudeE6, message);
	}

	public Point getCenterPixel() {
		return MapBaseControllerJni.getCenterPixel(pMapController);
	}

	public BaseGeoPoint getMapCenter() {
		return MapBaseControllerJni.getMapCenter(pMapController);
	}

	public MKBaseMapStatus getMapStatus()
	{
		return MapBaseControllerJni.getMapStatus(pMapController);
	}


	public int getMapRotation() {
		return MapBaseControllerJni.getMapRotation(pMapController);
	}

	public float getZoomLevel() {
		return MapBaseControllerJni.getZoomLevel(pMapController);
	}

	public int getMaxZoomLevel() {
		return MapBaseControllerJni.getMaxZoomLevel(pMapController);
	}

	public int getMinZoomLevel() {
		return MapBaseControllerJni.getMinZoomLevel(pMapController);
	}

	public boolean isTraffic() {
		return MapBaseControllerJni.isTraffic(pMapController);
	}

	public void setTraffic(boolean traffic) {
		MapBaseControllerJni.setTraffic(pMapController, traffic);
	}

	/**
	 * Passes the bounds on in south, west, north, east order, and the native call returns the zoom
	 * as a float.
	 */
	public float getZoomToBound(int latSouth, int lonWest, int latNorth,
			int lonEast) {
		return MapBaseControllerJni.getZoomToBound(pMapController, latSouth,
				lonWest, latNorth, lonEast);
	}

	/**
	 * Forwards the centre, a width and height, and the map size, in that order: six ints after the
	 * handle.
	 */
	public float getZoomToBound_WidthAndHeight(int latCenter, int lonCenter,
			int Width, int Height, int MapSizeWidth, int MapSizeHeight) {
		return MapBaseControllerJni.getZoomToBound_WidthAndHeight(
				pMapController, latCenter, lonCenter, Width, Height,
				MapSizeWidth, MapSizeHeight);
	}

	public int getLatitudeSpan() {
		return MapBaseControllerJni.getLatitudeSpan(pMapController);
	}

	public int getLongitudeSpan() {
		return MapBaseControllerJni.getLongitudeSpan(pMapController);
	}

	public void mapRefresh() {
		MapBaseControllerJni.mapRefresh(pMapController);
	}

	/**
	 * fromPixels and toPixels convert in opposite directions: pixel to BaseGeoPoint here, and int
	 * latitude and longitude to Point below.
	 */
	public BaseGeoPoint fromPixels(int iPixelX, int iPixelY) {
		return MapBaseControllerJni.fromPixels(pMapController, iPixelX, iPixelY);
	}

	public float metersToEquatorPixels(float fMeters) {
		return MapBaseControllerJni.metersToEquatorPixels(pMapController,
				fMeters);
	}

	public Point toPixels(int latitudeE6, int longitudeE6) {
		return MapBaseControllerJni.toPixels(pMapController, latitudeE6, longitudeE6);
	}

	public void enableClick(boolean bEnable)
	{
		MapBaseControllerJni.enableClick(pMapController, bEnable);
	}

	public boolean isMapLoadFinish() {
		return MapBaseControllerJni.isMapLoadFinish(pMapController);
	}

	public boolean isRotateWithTouchEventCenterEnabled() {
		return MapBaseControllerJni.isRotateWithTouchEventCenterEnabled(pMapController);
	}

	public boolean isRotationGesturesEnabled() {
		return MapBaseControllerJni.isRotationGesturesEnabled(pMapController);
	}

	public boolean isScrollGesturesEnabled() {
		return MapBaseControllerJni.isScrollGesturesEnabled(pMapController);
	}

	public boolean isZoomGesturesEnabled() {
		return MapBaseControllerJni.isZoomGesturesEnabled(pMapController);
	}

	public boolean isZoomWithTouchEventCenterEnabled() {
						 
		return MapBaseControllerJni.isZoomWithTouchEventCenterEnabled(pMapController);
	}

	public void setRotateWithTouchEventCenterEnabled(boolean enabled) {
		MapBaseControllerJni.setRotateWithTouchEventCenterEnabled(pMapController, enabled);
	}

	public void setRotationGesturesEnabled(boolean enabled) {
		MapBaseControllerJni.setRotationGesturesEnabled(pMapController, enabled);
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		MapBaseControllerJni.setScrollGesturesEnabled(pMapController, enabled);
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		MapBaseControllerJni.setZoomGesturesEnabled(pMapController, enabled);

	}

	public void setZoomWithTouchEventCenterEnabled(boolean enabled) {
		MapBaseControllerJni.setZoomWithTouchEventCenterEnabled(pMapController, enabled);
	}

	/**
	 * Static, so it needs no controller: lat and lon go straight to GetEncryptionGps and a
	 * Position comes back.
	 */
	public static Position EncryptionGps(int lat, int lon)
	{
		return MapBaseControllerJni.GetEncryptionGps(lat, lon);
	}
	
	public int IsExistTraffic()
	{
		return MapBaseControllerJni.IsExistTraffic(pMapController);
	}
	
	/**
	 * Unpacks both Positions into start lat, start lon, end lat, end lon and calls a static native
	 * that takes no handle. A null Position throws NullPointerException here, before the native
	 * call.
	 */
	public double MertersBetweenPosition( Position pStartPosition, Position pEndPosition)
	{
		return MapBaseControllerJni.MertersBetweenPosition(pStartPosition.lat, pStartPosition.lon, pEndPosition.lat, pEndPosition.lon);
	}

	/**
	 * The radius goes to native getZoomForCircle with this controller's handle, and the float
	 * level comes back unchanged.
	 */
	public float getZoomForCircle(double radius)    //获取大小符合传入圆的层级
	{
		return MapBaseControllerJni.getZoomForCircle(pMapController, radius);
	}
	
}
