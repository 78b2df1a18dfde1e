/*
 * Wraps one native map-and-navigation controller: MapNaviCtrl_Create stores the int returned by
 * MapNaviCtrlJni in pMapNaviCtrl, and the other methods forward that value with their own
 * arguments to the matching static MapNaviCtrlJni call, returning its result unchanged. The two
 * exceptions are MapNaviCtrl_SetVoiceBusy, which does nothing, and MapNaviCtrl_SetDirection, which
 * turns its int into a boolean first. The object holds no other state, so Create has to run before
 * any other call. The public constants give names to component bit flags, notification codes and
 * touch event kinds as plain int values.
 */
package com.qualatra.sdk.mapnavictrl;

import com.qualatra.sdk.mapoverlay.MapOverlayItem;

public class MapNaviCtrl {

	/**
	 * Each COM_ value sets a different single bit, so several can be combined with |; for example
	 * COM_ROAD_CONDITION | COM_SHOWPOI gives 0x1001, and COM_NONE, 0, selects none of them.
	 */
	public static final int COM_NONE = 0x0000;                //None
	public static final int COM_ROAD_CONDITION = 0x0001;	   //Road condition
	public static final int COM_TRAFFIC_EVENT = 0x0010;    //Trafficevents
	public static final int COM_INTERACTIVE_ROAD = 0x0100;    //Interactive bar
	public static final int COM_SHOWPOI = 0x1000; //Show POI
	
	/**
	 * The RO_ values run 0 to 3 without gaps, so each names exactly one mode.
	 */
	public static final int RO_OR                    = 0;//Crossing or
	public static final int RO_XOR                   = 1;//Intersection XOR
	public static final int RO_COPY                  = 2;//Copy   	
	public static final int RO_NOT                  = 3;//Intersection value　　

	/**
	 * The BMN_ codes run 0 to 12 without gaps and then jump to 14; no constant here has the value
	 * 13.
	 */
	public static final int BMN_REQUESTING           =0;            /*Request in progress (only used in the statistical packet)*/
	public static final int BMN_REDRAW               =1;            /*Need to redraw*/
	public static final int BMN_UPDATE               =2;            /*Need update*/
	public static final int BMN_ERROR                =3;            /*Request error*/
	public static final int BMN_REQUEST_SIZE         =4;            /*Request the amount of data (only for statistics packet used)*/
	public static final int BMN_RECEIVE_SIZE         =5;            /*Amount of data received (only used in the statistical packet)*/		
	public static final int BMN_RC_UPDATE            =6;            /*Road condition update*/
	public static final int BMN_CLEAN_ALL_UPDATE      =7;           /*Empty all renew*/
	public static final int BMN_MAP_DATA_UPDATE       =8;           
	public static final int BMN_MAP_LOAD_FINISH        =9;          
	public static final int BMN_MAP_ANIMATION_START    =10;          /*Begin map animation*/
	public static final int BMN_MAP_ANIMATION_FINISH   =11;          /*Map animation ends*/
	public static final int BMN_MAP_MOVE_FINISH        =12;          /*Map moving end*/
	public static final int BMN_FINISH                 =14;	//notification for path planning end

	/* touch event */
	public static final int Event_none = 0;
	/**
	 * Touch event kinds are numbered 0 through 12, one value per kind, so code that compares
	 * against them must use these exact ints.
	 */
	public static final int Event_clicked = 1;
	public static final int Event_down = 2;
	public static final int Event_swipe = 3;
	public static final int Event_swipe_up = 4;
	public static final int Event_rotation = 5;
	public static final int Event_rotation_up = 6;
	public static final int Event_zoom = 7;
	public static final int Event_zoom_up = 8;
	public static final int Event_zoom_in = 9;
	public static final int Event_zoom_out = 10;
	public static final int Event_fingers_up = 11;
	public static final int Event_longpress = 12;


	/**
	 * Value returned by the native create call. It is passed as the first argument to every
	 * MapNaviCtrlJni call in this class and stays 0, the int default, until MapNaviCtrl_Create
	 * runs.
	 */
	public int pMapNaviCtrl;
	
	/**
	 * Overwrites pMapNaviCtrl with the new native value; calling it twice replaces the earlier
	 * value without destroying it first.
	 */
	public void MapNaviCtrl_Create(int hWnd, int className){
		pMapNaviCtrl = MapNaviCtrlJni.MapNaviCtrl_Create(hWnd, className);
	}
	
	/**
	 * Passes the stored value to native destroy but leaves pMapNaviCtrl unchanged, so any later
	 * call on this object still forwards the same value.
	 */
	public void MapNaviCtrl_Destroy(){
		MapNaviCtrlJni.MapNaviCtrl_Destroy(pMapNaviCtrl);
	}
	
	public boolean MapNaviCtrl_MapSize(int width, int height){
		return MapNaviCtrlJni.MapNaviCtrl_MapSize(pMapNaviCtrl, width, height);
	}
	
	public boolean MapNaviCtrl_KeyTouchEvent(int uEvent, float x, float y, float p){
		return MapNaviCtrlJni.MapNaviCtrl_KeyTouchEvent(pMapNaviCtrl, uEvent, x, y, p);
	}
	
	public boolean MapNaviCtrl_ShowComponents(int wComponets){
		return MapNaviCtrlJni.MapNaviCtrl_ShowComponents(pMapNaviCtrl, wComponets);
	}
	
	public void MapNaviCtrl_StopNavi(){
		MapNaviCtrlJni.MapNaviCtrl_StopNavi(pMapNaviCtrl);
	}
	
	public int MapNaviCtrl_GetMapDirection(){
		return MapNaviCtrlJni.MapNaviCtrl_GetMapDirection(pMapNaviCtrl);
	}
	
	public boolean MapNaviCtrl_NaviCreate(){
		return MapNaviCtrlJni.MapNaviCtrl_NaviCreate(pMapNaviCtrl);
	}
	
	public void MapNaviCtrl_MapStart(){
		MapNaviCtrlJni.MapNaviCtrl_MapStart(pMapNaviCtrl);
	}
	
	public void MapNaviCtrl_MapStop(){
		MapNaviCtrlJni.MapNaviCtrl_MapStop(pMapNaviCtrl);
	}
	
	public void MapNaviCtrl_SetObviousGeneralRoute(int uIndex, boolean bSel){
		MapNaviCtrlJni.MapNaviCtrl_SetObviousGeneralRoute(pMapNaviCtrl, uIndex, bSel);
	}
	
	public int MapNaviCtrl_GetLimitSpeed(){
		return MapNaviCtrlJni.MapNaviCtrl_GetLimitSpeed(pMapNaviCtrl);
	}
	
	public void MapNaviCtrl_NaviNotify(){
		MapNaviCtrlJni.MapNaviCtrl_NaviNotify(pMapNaviCtrl);
	}
	
	public MapScaleInfo MapNaviCtrl_GetMapScale(){
		return MapNaviCtrlJni.MapNaviCtrl_GetMapScale(pMapNaviCtrl);
	}
	
	public int MapNaviCtrl_GetMapZoomratio(){
		return MapNaviCtrlJni.MapNaviCtrl_GetMapZoomratio(pMapNaviCtrl);
	}
	
    public void MapNaviCtrl_SetVoiceBusy(boolean bIsNav) {/*不使用语音管理器*/}
	
	/**
	 * Arguments reach native code in the order longitude, latitude, speed, bearing; swapping the
	 * first two would send latitude as longitude.
	 */
	public boolean MapNaviCtrl_NaviUpdateGPS(double fLongitude,double fLatitude,double fSpeed,double fBearing){
		return MapNaviCtrlJni.MapNaviCtrl_NaviUpdateGPS(pMapNaviCtrl, fLongitude, fLatitude, fSpeed, fBearing);
	}

	public void MapNaviCtrl_SetSimulateSpeed(boolean nSpeed){
		MapNaviCtrlJni.MapNaviCtrl_SetSimulateSpeed(pMapNaviCtrl, nSpeed);
	}
	
	public void MapNaviCtrl_SetDrawLineProperty(int r, int g, int b, int width, int ummdType) {
		MapNaviCtrlJni.MapNaviCtrl_SetDrawLineProperty(pMapNaviCtrl, r, g, b, width, ummdType);
	}

	public void MapNaviCtrl_SetCurrentImage(int nImageTypeID, MapOverlayItem overlay) {
		MapNaviCtrlJni.MapNaviCtrl_SetCurrentImage(pMapNaviCtrl, nImageTypeID, overlay);
	}
	
	public void MapNaviCtrl_CircumventUpdateOrNot(boolean bUpdate){
		MapNaviCtrlJni.MapNaviCtrl_CircumventUpdateOrNot(pMapNaviCtrl, bUpdate);
	}
	
	public void MapNaviCtrl_NaviIsOver(boolean bOver) {
		MapNaviCtrlJni.MapNaviCtrl_NaviIsOver(pMapNaviCtrl, bOver);
	}

	public void MapNaviCtrl_NaviPauseSimulateShow(){
		MapNaviCtrlJni.MapNaviCtrl_NaviPauseSimulateShow(pMapNaviCtrl);
	}

	public void MapNaviCtrl_ResumeSimulateShow(){
		MapNaviCtrlJni.MapNaviCtrl_ResumeSimulateShow(pMapNaviCtrl);
	}

	public boolean MapNaviCtrl_NaviRecordTrajectory(boolean bStart){
		return MapNaviCtrlJni.MapNaviCtrl_NaviRecordTrajectory(pMapNaviCtrl, bStart);
	}

	public boolean MapNaviCtrl_NaviUseTrajectory(boolean bStart){
		return MapNaviCtrlJni.MapNaviCtrl_NaviUseTrajectory(pMapNaviCtrl, bStart);
	}

	public void MapNaviCtrl_MapRedraw(){
		MapNaviCtrlJni.MapNaviCtrl_MapRedraw(pMapNaviCtrl);
	}

	/**
	 * Passes start, pos and calcMethod through in that order and returns the native boolean as is.
	 */
	public boolean MapNaviCtrl_ShowGeneralRouteView(NaviEnvironment start, PosEnvironment pos, int calcMethod){
		return MapNaviCtrlJni.MapNaviCtrl_ShowGeneralRouteView(pMapNaviCtrl, start, pos, calcMethod);
	}

	public boolean MapNaviCtrl_ShowNaviView(NaviAdditionalEnvironment env) {
		return MapNaviCtrlJni.MapNaviCtrl_ShowNaviView(pMapNaviCtrl, env);
	}

	public void MapNaviCtrl_Init() {
		MapNaviCtrlJni.MapNaviCtrl_Init(pMapNaviCtrl);
	}

	public void MapNaviCtrl_Update() {
		MapNaviCtrlJni.MapNaviCtrl_Update(pMapNaviCtrl);
	}
	
	public void MapNaviCtrl_Fini() {
		MapNaviCtrlJni.MapNaviCtrl_Fini(pMapNaviCtrl);
	}

	public void MapNaviCtrl_MapNotify() {
		MapNaviCtrlJni.MapNaviCtrl_MapNotify(pMapNaviCtrl);
	}

	public void MapNaviCtrl_EnterMapView() {
		MapNaviCtrlJni.MapNaviCtrl_EnterMapView(pMapNaviCtrl);
	}

	public String MapNaviCtrl_GetRectName(int nLevel, int xTile, int yTile){
		return MapNaviCtrlJni.MapNaviCtrl_GetRectName(pMapNaviCtrl, nLevel,xTile,yTile);
	}

	public void MapNaviCtrl_NaviDestroy(){
		MapNaviCtrlJni.MapNaviCtrl_NaviDestroy(pMapNaviCtrl);
	}

	/**
	 * The Java name lacks the MapNaviCtrl_ prefix, but the native method it calls keeps it.
	 */
	public boolean zoomToRouteBound(){
		return MapNaviCtrlJni.MapNaviCtrl_zoomToRouteBound(pMapNaviCtrl);
	}

	/**
	 * Converts the int to the native boolean: 0 becomes true and any other value, such as 1 or -1,
	 * becomes false.
	 */
	public void MapNaviCtrl_SetDirection(int i)
	{
		if(i == 0)
			MapNaviCtrlJni.MapNaviCtrl_SetDirection(pMapNaviCtrl, true);
		else
			MapNaviCtrlJni.MapNaviCtrl_SetDirection(pMapNaviCtrl, false);
	}
	
}
