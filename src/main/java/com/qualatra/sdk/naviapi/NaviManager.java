/*
 * Wraps a NaviBaseController so an app can plan a route, run GPS or simulated guidance and draw
 * the result on a MapView. The constructor creates the controller, registers three callback
 * objects with it and adds the point and car overlays to the map. showRoute then starts planning,
 * launchNavigator starts guidance and setNavigatorGPS feeds in positions. Results come back
 * through the callbacks: the plan callback places route points and forwards a RoutePlanData, the
 * draw callback rebuilds route lines in a lazily made GraphicsOverlay, and the navigation callback
 * copies engine data into a NaviInfo for the registered NavigationListener. destroy tears all of
 * this down.
 */
package com.qualatra.sdk.naviapi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.qualatra.sdk.mapapi.map.Geometry;
import com.qualatra.sdk.mapapi.map.Graphic;
import com.qualatra.sdk.mapapi.map.GraphicsOverlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.Symbol;
import com.qualatra.sdk.mapnavictrl.NaviDrawRouteArray;
import com.qualatra.sdk.mapnavictrl.NaviEnvironment;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.naviapi.icon.MyCarOverlay;
import com.qualatra.sdk.naviapi.icon.NavigationOverlay;
import com.qualatra.sdk.naviapi.routeplan.MKRoute;
import com.qualatra.sdk.naviapi.routeplan.RoutePlanData;
import com.qualatra.sdk.naviapi.setting.SettingManager;
import com.qualatra.sdk.navishell.NaviBaseController;
import com.qualatra.sdk.navishell.NaviDRLineCBFn;
import com.qualatra.sdk.navishell.NaviOrdinaryNaviCBFn;
import com.qualatra.sdk.navishell.NaviOrdinaryNaviInfo;
import com.qualatra.sdk.navishell.NaviRoutePlanCBFn;
import com.qualatra.sdk.navishell.NaviRoutePlanInfo;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.LocationTools;

import java.util.ArrayList;

/**
 * 导航引擎对外接口
 * 
 */
public class NaviManager {
	private NaviBaseController mNaviBaseController = null;
	NavigationListener mNavigationListener = null;
	RoutePlanListener mRoutePlanListener = null;
	NavigationOverlay mOverlay = null;
	MapView mMapView = null;
	private MyCarOverlay mMyCarOverlay = null;
	GraphicsOverlay mGraphicsOverlay = null;
	/**
	 * Route last passed to showRoute; the plan callback hands it to the point overlay, so it must
	 * be set before planning results arrive.
	 */
	MKRoute mRouteData;
	public static final int NaviStyle_North = 0;
	public static final int NaviStyle_Street = 1;
	
	/**
	 * Colour, alpha and base width of the coloured route line built in mDRLineListener;
	 * setDrawRouteProperty sends its values to the controller and leaves these fields unchanged.
	 */
	int mLineR = 255;
	int mLineG = 255;
	int mLineB = 255;
	int mLinealpha = 200;
	int mLinewidth = 14;
	/**
	 * Screen density divided by 3, used to scale line widths: density 3.0 gives 1.0 and density
	 * 1.5 gives 0.5.
	 */
	private float mZoomratio;

	public NaviManager(MapView mv, Context context) {
		mNaviBaseController = new NaviBaseController();
		mNaviBaseController.NaviControllerCreate(mv.getMapNaviCtrl());
		// The three callback fields are instance field initializers, which run before the
		// constructor body, so they are already non-null when registered here.
		mNaviBaseController.NaviControllerSetPlanListener(mRouteListener);
		mNaviBaseController.NaviControllerSetNaviListener(mNaviListener);
		mNaviBaseController.NaviControllerSetDRLineListener(mDRLineListener);
		this.mMapView = mv;
		mOverlay = new NavigationOverlay(mMapView);
		mMyCarOverlay = new MyCarOverlay(mMapView);
		
		mZoomratio = context.getResources().getDisplayMetrics().density / 3;

		// The car overlay gets priority 10, above the priority 5 given to the route graphics
		// overlay.
		mMyCarOverlay.setOverlayPriority(10);
		mMapView.getOverlays().add(mOverlay);
		mMapView.getOverlays().add(mMyCarOverlay);
	}

	/**
	 * 设置算路参数
	 * 
	 * @param mSettingManager
	 *            算路参数
	 */
	public void setNaviSetPlanParamemter(SettingManager mSettingManager) {
		// Only plan type and toll-road avoidance come from the settings; every other engine option
		// is set to a fixed value on each call.
		NaviEnvironment nav = new NaviEnvironment();
		nav.iPlanType = mSettingManager.getRoutePlanType();
		nav.bAvoidTollRoad = mSettingManager.getRoutePlanTollRoad();
		nav.bAvoidTrafficLights = false;
		nav.bVoiceCueSimple = true;
		nav.iNaviVoiceType = 0;
		nav.iNaviBypassPromptType = 0;
		nav.iNaviMode = 0;
		nav.uUserGender = 1;
		nav.VoiceType = 2;
		mNaviBaseController.NaviSetPlanParamemter(nav);
	}

	/**
	 * 释放导航引擎
	 */
	public void destroy() {
		Log.e("", "navdbg  destroy");
		// The graphics overlay exists only after a draw callback has produced route lines, hence
		// the null check.
		if (mGraphicsOverlay != null) {
			mMapView.getOverlays().remove(mGraphicsOverlay);
			mGraphicsOverlay.destroy();
		}
		mMapView.getOverlays().remove(mOverlay);
		mMapView.getOverlays().remove(mMyCarOverlay);
		mOverlay.destroy();
		mMyCarOverlay.destroy();
		mNaviBaseController.NaviControllerDestroy();
		// With the controller nulled, no other method of this manager may be called after destroy,
		// since they all use it without a check.
		mNaviBaseController = null;
		mMapView.refresh();
	}

	/**
	 * 实时导航监听
	 * 
	 * @param navigationListener
	 */
	public void regNavigationListener(NavigationListener navigationListener) {
		this.mNavigationListener = navigationListener;
	}

	/**
	 * 设置路线风格，透明度固定为0xff
	 * 
	 * @param nRed
	 *            线段的红色值 0~0xff
	 * 
	 * @param nGreen
	 *            线段的绿色值 0~0xff
	 * 
	 * @param nBlue
	 *            线段的蓝色值 0~0xff
	 * 
	 * @param nLineWidth
	 *            线段的基础线宽，按屏幕密度缩放
	 */
	public void setDrawRouteProperty(int nRed, int nGreen ,int nBlue, int nLineWidth){
		// Alpha is fixed at 255 and the width is scaled then truncated: width 15 at density 1.5
		// gives (int)(15 * 0.5) = 7.
		mNaviBaseController.NaviControllerSetDrawLineProperty(nRed, nGreen, nBlue, 255, (int) (nLineWidth * mZoomratio));
	}

	/**
	 * 导航引擎自定义图标设置
	 * 
	 * @param startIcon
	 * @param endIcon
	 * @param passbyIcon
	 * @param carIcon
	 */
	public void setDrawIconProperty(Drawable startIcon, Drawable endIcon,
			Drawable passbyIcon, Drawable carIcon) {
		if (mOverlay != null) {
			mOverlay.setPointIcon(startIcon, endIcon, passbyIcon);
		}
		if (mMyCarOverlay != null) {
			mMyCarOverlay.setMyLocationIcon(carIcon);
		}
	}

	/**
	 * 设置起终点及小车图标是否可见
	 * 
	 * @param visibility
	 */
	public void setDrawIconVisibility(boolean visibility) {
		if (mOverlay != null) {
			mOverlay.setVisibility(visibility);
		}
		if (mMyCarOverlay != null) {
			mMyCarOverlay.setVisibility(visibility);
		}
	}
	
	 /** 算路监听
	  * @param routePlanListener
	  */
	 public void regRoutePlanListener(RoutePlanListener routePlanListener) {
			this.mRoutePlanListener = routePlanListener;
		}

	/**
	 * 设置小车图标
	 * 
	 * @param car
	 *            小车图标
	 */
	public void setCarMarker(Drawable car) {

	}

	/**
	 * 设置路线缩放显示
	 * 
	 * @return
	 */
	public boolean zoomToRouteBound() {
		return mNaviBaseController.zoomToRouteBound();
	}

	/**
	 * 启动算路
	 * 
	 * @param route
	 *            起终点及途经点
	 * @return
	 */
	public boolean showRoute(MKRoute route) {
		mRouteData = route;
		Position start = LocationTools.GeoPointToPosition(route.getStartPoint());
		Position end = LocationTools.GeoPointToPosition(route.getEndPoint());
		ArrayList<GeoPoint> waypoints = route.getPassbyPoint();
		// A non-empty passby list is converted point by point to Position; a null or empty list
		// sends null, so the plan uses only start and end.
		if(waypoints != null && !waypoints.isEmpty() && waypoints.size() > 0){
			ArrayList<Position> passbypositions = new ArrayList<Position>();
			for(int i=0;i<waypoints.size();i++){
				passbypositions.add(LocationTools.GeoPointToPosition(waypoints.get(i)));
			}
			mNaviBaseController.NaviRoutePlan(start, end, passbypositions);
		}else{
			mNaviBaseController.NaviRoutePlan(start, end, null);
		}
		// The result is always true; the planning outcome reaches the RoutePlanListener through
		// mRouteListener, which calls it without a null check, so register it before calling this.
		return true;
	}

	/**
	 * 启动导航
	 * 
	 * @param isSimulator
	 *            true：模拟导航 false：GPS导航
	 * @return 启动结果true：启动成功 false：启动失败
	 */
	public boolean launchNavigator(boolean isSimulator) {
		// The car overlay is tied to the controller before guidance starts.
		mMyCarOverlay.setMyCar(mNaviBaseController);
		return mNaviBaseController.NaviRouteOrdinaryNavi(isSimulator, 0);
	}

	/**
	 * 停止导航
	 */
	public void quitNavigator() {
		Log.e("", "navdbg  quitNavigator");
		// Stops the engine display, then empties the point and car overlays; both stay attached to
		// the map for the next route.
		mNaviBaseController.NaviStopShow();
		mOverlay.removeAll();
		mMyCarOverlay.removeAll();
		mMapView.refresh();
	}

	/**
	 * 设置导航模拟速度
	 * 
	 * @param mSimulateSpeed
	 */
	public void changeSimulateSpeed(boolean mSimulateSpeed) {
		mNaviBaseController.NaviControllerSetNaviSpeed(mSimulateSpeed);
	}
	
	/**
	 * 调节导航风格
	 * 
	 * @param mStyle 
	 */
	public void setNavigatorStyle(int mStyle) {
		mNaviBaseController.NaviControllerSetNaviDirection(mStyle);
	}
	/**
	 * 更新GPS数据
	 * 
	 * @param iLocX 经度 百万分之
	 * @param iLocY 纬度 百万分之
	 * @param dSpeed 当前车的速度(km/h)
	 * @param dDirection 正北顺指针为0度方向
	 * @return
	 */
	public boolean setNavigatorGPS(double iLocX, double iLocY, double dSpeed, double dDirection) {
		return mNaviBaseController.NaviControllerNaviUpdateGPS(iLocX, iLocY, dSpeed, dDirection);
	}
	
	/**
	 * 播报控制
	 * @param bIsBusy
	 */
	public void setNavigatorVoicePlayerBusy(boolean bIsBusy) {
		mNaviBaseController.NaviControllerSetNaviVoiceBusy(bIsBusy);
	}

	/**
	 * 算路回调
	 */
	private NaviRoutePlanCBFn mRouteListener = new NaviRoutePlanCBFn() {
		
		@Override
		public void NaviRoutePlanCallBack(int nErrcode,
				NaviRoutePlanInfo pRoutePlanInfo, int nRouteId) {
			// Stays null when the engine passes no plan info, and the listener then receives null
			// together with the error code.
			RoutePlanData mRoutePlanData = null;
			if(pRoutePlanInfo != null){
				mRoutePlanData = new RoutePlanData();
				mRoutePlanData.commonDistance = pRoutePlanInfo.nCommonPlanDis;
				mRoutePlanData.commonTime = pRoutePlanInfo.nCommonPlanTime;
				mRoutePlanData.trafficDistance = pRoutePlanInfo.nRealPlanDis;
				mRoutePlanData.trafficTime = pRoutePlanInfo.nRealPlanTime;
				mRoutePlanData.voice = pRoutePlanInfo.pOtherVoice;
				// Weather is copied only when the engine supplies it, leaving weatherInfo null
				// otherwise.
				if(pRoutePlanInfo.sWeatherInfo != null){
					mRoutePlanData.weatherInfo = new WeatherData();
					mRoutePlanData.weatherInfo.temperature = pRoutePlanInfo.sWeatherInfo.nTemperature;
					mRoutePlanData.weatherInfo.cityText = pRoutePlanInfo.sWeatherInfo.pCityStr;
					mRoutePlanData.weatherInfo.weatherText = pRoutePlanInfo.sWeatherInfo.pWeatherStr;
					mRoutePlanData.weatherInfo.environmentText = pRoutePlanInfo.sWeatherInfo.pEnvironmentStr;
					mRoutePlanData.weatherInfo.weatherImageID = pRoutePlanInfo.sWeatherInfo.nWeatherImage;
				}
			}
			// Route points are placed from the stored MKRoute whatever the error code, before the
			// listener is told.
			mOverlay.setRoutePoint(mRouteData);
			mMapView.refresh();
			mRoutePlanListener.onRoutePlanListener(nErrcode, mRoutePlanData, nRouteId);
		}
	};
	
	/**
	 * 路线绘制回调：0 绘制路线，1 清除路线
	 */
	private NaviDRLineCBFn mDRLineListener = new NaviDRLineCBFn() {
		@Override
		public void NaviDRLineCallBack(NaviDrawRouteArray pDrawRouteArray,
				int msg) {
			// msg 0 rebuilds the route lines and msg 1 clears them; any other value changes
			// nothing but still reaches the attach step below.
			switch (msg) {
			case 0:
				if(pDrawRouteArray != null && pDrawRouteArray.nCount > 0){
					// Made on first use with priority 5, otherwise cleared, so each draw replaces
					// the previous lines rather than adding to them.
					if (mGraphicsOverlay==null) {
						mGraphicsOverlay = new GraphicsOverlay(mMapView);
						mGraphicsOverlay.setOverlayPriority(5);
					}else {
						mGraphicsOverlay.removeAll();
					}
					for(int i=0;i<pDrawRouteArray.nCount;i++){
						// Segments with no points or no line array are skipped, so a draw may
						// leave the overlay empty.
						if(pDrawRouteArray.pDrawRouteInfo[i].nCount <= 0 || pDrawRouteArray.pDrawRouteInfo[i].pLine == null){
							continue;
						}
						GeoPoint[] temPoints = new GeoPoint[pDrawRouteArray.pDrawRouteInfo[i].nCount];
						GeoPoint[] temPoints2 = new GeoPoint[pDrawRouteArray.pDrawRouteInfo[i].nCount];
						for(int j=0;j<pDrawRouteArray.pDrawRouteInfo[i].nCount;j++){
							// GeoPoint takes latitude then longitude here.
							temPoints[j] = new GeoPoint(pDrawRouteArray.pDrawRouteInfo[i].pLine[j].lat, pDrawRouteArray.pDrawRouteInfo[i].pLine[j].lon);
							temPoints2[j] = new GeoPoint(pDrawRouteArray.pDrawRouteInfo[i].pLine[j].lat, pDrawRouteArray.pDrawRouteInfo[i].pLine[j].lon);
						}
						Geometry temGeometry = new Geometry();
						temGeometry.setPolyLine(temPoints);
						Symbol sym = new Symbol();
						// Each segment gets two polylines on the same points: an opaque black one
						// 4 wider (18 with the default width of 14) added first, then the coloured
						// one, giving a 2-unit black edge on each side; Symbol.Color takes alpha
						// first.
						sym.setLineSymbol(new Symbol.Color(0xff, 0x00, 0x00, 0x00), mLinewidth + 4);
						Graphic graphic = new Graphic(temGeometry, sym);
						mGraphicsOverlay.setData(graphic);
						
						Geometry mPolyLineGeometry1 = new Geometry();
						mPolyLineGeometry1.setPolyLine(temPoints);
						Symbol mLineSymbol1 = new Symbol();
						mLineSymbol1
								.setLineSymbol(new Symbol.Color(mLinealpha, mLineR, mLineG,
										mLineB), mLinewidth);
						Graphic mPolyLineGraphic1 = new Graphic(mPolyLineGeometry1, mLineSymbol1);
						mGraphicsOverlay.setData(mPolyLineGraphic1);
					}
				}
				break;
			case 1:
				if (mGraphicsOverlay != null) {
					mGraphicsOverlay.removeAll();
				}
				break;
			default:
				break;
			}
			// Attaches only when missing, so repeated callbacks never add the overlay twice; a msg
			// 1 before any draw leaves it null and nothing is added.
			if (mGraphicsOverlay != null && !mMapView.getOverlays().contains(mGraphicsOverlay)) {
				mMapView.getOverlays().add(mGraphicsOverlay);
			}
		}
	};

	/**
	 * 导航回调
	 */
	private NaviOrdinaryNaviCBFn mNaviListener = new NaviOrdinaryNaviCBFn() {

		@Override
		public void NaviOrdinaryNaviCallBack(int nErrcode,
				NaviOrdinaryNaviInfo pOrdinaryNaviInfo, int msg) {
			// A null engine struct yields a null NaviInfo for the listener.
			NaviInfo mNaviInfo = null;
			if(pOrdinaryNaviInfo != null){
				mNaviInfo = new NaviInfo();
				mNaviInfo.status = pOrdinaryNaviInfo.iNaviStatus;
				mNaviInfo.onceDistance = pOrdinaryNaviInfo.dwOnceDistance;
				mNaviInfo.surplusDistance = pOrdinaryNaviInfo.dwSurplusDistance;
				mNaviInfo.surplusTime = pOrdinaryNaviInfo.dwSurplusTime;
				mNaviInfo.routeName = pOrdinaryNaviInfo.pRouteName;
				mNaviInfo.nextRouteName = pOrdinaryNaviInfo.pNextRouteName;
				mNaviInfo.directionToEnd = pOrdinaryNaviInfo.dDirectionToEnd;
				// The y value is passed first, matching the latitude-then-longitude order used for
				// route points.
				mNaviInfo.geoPt = new GeoPoint(pOrdinaryNaviInfo.iLociy, pOrdinaryNaviInfo.iLocix);
				mNaviInfo.speed = pOrdinaryNaviInfo.dSpeed;
				mNaviInfo.direction = pOrdinaryNaviInfo.dDirection;
				mNaviInfo.cueIcon = pOrdinaryNaviInfo.iCueType;
				if(pOrdinaryNaviInfo.sWeatherInfo != null){
					mNaviInfo.weatherInfo = new WeatherData();
					mNaviInfo.weatherInfo.temperature = pOrdinaryNaviInfo.sWeatherInfo.nTemperature;
					mNaviInfo.weatherInfo.cityText = pOrdinaryNaviInfo.sWeatherInfo.pCityStr;
					mNaviInfo.weatherInfo.weatherText = pOrdinaryNaviInfo.sWeatherInfo.pWeatherStr;
					mNaviInfo.weatherInfo.environmentText = pOrdinaryNaviInfo.sWeatherInfo.pEnvironmentStr;
					mNaviInfo.weatherInfo.weatherImageID = pOrdinaryNaviInfo.sWeatherInfo.nWeatherImage;
				}
				// Either branch leaves voiceString equal to the engine's wave data, null when
				// there is none.
				if(pOrdinaryNaviInfo.pNaviWavData != null){
					mNaviInfo.voiceString = pOrdinaryNaviInfo.pNaviWavData;
				}else {
					mNaviInfo.voiceString = null;
				}
			}
			// The NavigationListener is called without a null check, so it must be registered
			// before launchNavigator.
			mNavigationListener.onNavigationListener(nErrcode, mNaviInfo, msg);
		}
	};
}
