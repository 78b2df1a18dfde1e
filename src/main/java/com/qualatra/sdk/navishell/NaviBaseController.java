/*
 * Wraps a MapNaviCtrl in a three-state machine (idle, route planned, navigating) and turns its
 * engine notifications into calls on three listeners. NaviControllerCreate binds the engine and
 * registers this object with both notify adapters. NaviSetPlanParamemter must supply a plan before
 * NaviRoutePlan can succeed, and NaviRoutePlan must succeed before NaviRouteOrdinaryNavi. Engine
 * events arrive in NaviResponeNotifyCallBack, which uses iStatus to choose the route-plan listener
 * or the navigation listener and copies match data into NaviRoutePlanInfo or NaviOrdinaryNaviInfo
 * objects. Route line data arrives separately in NaviResponeDrawRouteNotifyCallBack and is
 * forwarded to the line listener.
 */
package com.qualatra.sdk.navishell;

import android.util.Log;

import com.qualatra.sdk.mapnavictrl.AppNaviResponeFn;
import com.qualatra.sdk.mapnavictrl.AppNaviResponeNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.AppNaviResponseDrawRouteFn;
import com.qualatra.sdk.mapnavictrl.AppNaviResponseDrawRouteNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.NaviAdditionalEnvironment;
import com.qualatra.sdk.mapnavictrl.NaviDrawRouteArray;
import com.qualatra.sdk.mapnavictrl.NaviEnvironment;
import com.qualatra.sdk.mapnavictrl.NaviMatchInfo;
import com.qualatra.sdk.mapnavictrl.PosEnvironment;
import com.qualatra.sdk.mapnavictrl.Position;

import java.util.ArrayList;

public class NaviBaseController implements AppNaviResponeFn, AppNaviResponseDrawRouteFn {

	// 导航总控制对象
	private MapNaviCtrl pmyCtrl = null;

	// 导航plan对象
	private NaviEnvironment pmyPlan = null;

	// 诱导天气状态
	private int ndemoweather = 0;

	/**
	 * Current handling state, one of the HANDLESTATUS_ values. NaviRoutePlan,
	 * NaviRouteOrdinaryNavi, NaviStopShow and NaviControllerDestroy change it, and the guarded
	 * methods and the notify dispatch read it.
	 */
	private int iStatus = 0;

	/**
	 * Arrow type from the most recent cue that carried one, where -1 means none yet. It is reset
	 * when navigation starts and reused by periodic updates, so they keep reporting the last
	 * arrow.
	 */
	private int nLastCueType = -1;

	/**
	 * A successful plan moves DEFAULT to PLAN, and entering navigation moves PLAN to NAVI.
	 * NaviStopShow steps back one level, and failures drop to DEFAULT.
	 */
	private static final int HANDLESTATUS_DEFAULT = 0;
	private static final int HANDLESTATUS_PLAN = 1;
	private static final int HANDLESTATUS_NAVI = 2;

	// 虚拟导航是否在执行中
	private boolean BSimulationNavi = true;

	/**
	 * These are static, so setting a listener on one instance replaces it for every instance, and
	 * NaviControllerDestroy on any instance clears all three.
	 */
	private static NaviRoutePlanCBFn RPcallbackfn = null;
	private static NaviOrdinaryNaviCBFn ONcallbackfn = null;
	private static NaviDRLineCBFn DRLinecallbackfn = null;

	private static final int NAVIMAPDIRECTION_NORTH = 0;
	private static final int NAVIMAPDIRECTION_TURNWITHMAP = 1;

	private static final int NAVIROADCONDITIONS_NORMAL = 0;
	private static final int NAVIROADCONDITIONS_REALTIME = 1;

	/**
	 * 设置MapNaviCtrl对象并创建导航
	 */
	public void NaviControllerCreate(MapNaviCtrl pmyCtrl) {
		// pmyCtrl must be non-null. The engine is created and told to start notifying before this
		// object registers with both adapters; from then on engine events reach the two callback
		// methods below.
		this.pmyCtrl = pmyCtrl;
		this.pmyCtrl.MapNaviCtrl_NaviCreate();
		this.pmyCtrl.MapNaviCtrl_NaviNotify();
		AppNaviResponeNotifyAdapter.setNaviNotifyListener(this);
		AppNaviResponseDrawRouteNotifyAdapter.setNaviNotifyListener(this);
	}

	public void NaviControllerDestroy() {
		// This must follow NaviControllerCreate, because pmyCtrl is dereferenced here without a
		// null check.
		pmyCtrl.MapNaviCtrl_NaviDestroy();
		pmyCtrl = null;
		iStatus = HANDLESTATUS_DEFAULT;
		RPcallbackfn = null;
		ONcallbackfn = null;
		DRLinecallbackfn = null;

		AppNaviResponeNotifyAdapter.removeNaviNotifyListener(this);
		AppNaviResponseDrawRouteNotifyAdapter.removeNaviNotifyListener(this);
	}

	/** 缩放地图至当前路线范围 */
	public boolean zoomToRouteBound() {
		if (this.pmyCtrl != null)
			return this.pmyCtrl.zoomToRouteBound();
		return false;
	}

	/**
	 * 设置导航算路回调
	 * 
	 * @param callbackfn
	 */
	public void NaviControllerSetPlanListener(NaviRoutePlanCBFn callbackfn) {
		RPcallbackfn = callbackfn;
	}

	/**
	 * 设置导航功能回调
	 * 
	 * @param callbackfn
	 */
	public void NaviControllerSetNaviListener(NaviOrdinaryNaviCBFn callbackfn) {
		ONcallbackfn = callbackfn;
	}

	/**
	 * 设置画线属性回调
	 * 
	 * @param callbackfn
	 */
	public void NaviControllerSetDRLineListener(NaviDRLineCBFn callbackfn) {
		DRLinecallbackfn = callbackfn;
	}

	/**
	 * 设置导航虚拟速度
	 */
	public void NaviControllerSetNaviSpeed(boolean iType) {
		if (this.pmyCtrl != null)
			this.pmyCtrl.MapNaviCtrl_SetSimulateSpeed(iType);
	}

	/**
	 * 设置导航线显示属性
	 */
	public void NaviControllerSetDrawLineProperty(int iUseNightColor,
			int iLineWidth, int iColor, int iNightColor, int iLineStyle) {
		if (this.pmyCtrl != null)
			this.pmyCtrl.MapNaviCtrl_SetDrawLineProperty(iUseNightColor,
					iLineWidth, iColor, iNightColor, iLineStyle);
	}

	/**
	 * 外部传入gps导航
	 */
	public boolean NaviControllerNaviUpdateGPS(double lon, double lat,
			double direction, double speed) {
		// Only real navigation accepts external fixes. Before navigation starts, during
		// simulation, or without a controller, the fix is dropped and false is returned.
		// BSimulationNavi starts as true, so nothing is accepted until a non-simulated navigation
		// has begun.
		if (this.pmyCtrl != null && iStatus == HANDLESTATUS_NAVI) {
			if (!BSimulationNavi) {
				// 真实路线外部传入gps匹配
				return this.pmyCtrl.MapNaviCtrl_NaviUpdateGPS(lon, lat,
						direction, speed);
			}
		}
		return false;
	}

	/**
	 * 设置车头的层ID和图片索引
	 * 
	 * @param group
	 *            层ID
	 * @param index
	 *            图片索引
	 */
	public void NaviControllerSetCurrentImage(int group, int index) {
		if (this.pmyCtrl != null) {
			// The native call takes the raw engine handle pMapNaviCtrl, not the wrapper object.
			NaviBaseController.setCarImage(this.pmyCtrl.pMapNaviCtrl,
					group, index);
		}
	}

	/**
	 * 设置导航视图模式
	 * 
	 * @param naviViewType
	 *            视图模式
	 */
	public void NaviControllerSetNaviDirection(int naviViewType) {
		if (this.pmyCtrl != null)
			this.pmyCtrl.MapNaviCtrl_SetDirection(naviViewType);
	}

	/**
	 * 设置语音播报是否繁忙
	 * 
	 * @param iVoiceBusy
	 */
	public void NaviControllerSetNaviVoiceBusy(boolean iVoiceBusy) {
		if (this.pmyCtrl != null)
			this.pmyCtrl.MapNaviCtrl_SetVoiceBusy(iVoiceBusy);
	}

	/**
	 * 暂停当前Simulate导航
	 * 
	 */
	public void NaviControllerSetPauseSimulateNavi() {
		if (this.pmyCtrl != null) {
			// Pause and resume do nothing outside the navigating state.
			if (iStatus == HANDLESTATUS_NAVI) {
				this.pmyCtrl.MapNaviCtrl_NaviPauseSimulateShow();
			}
		}
	}

	/**
	 * 继续启动当前Simulate导航
	 * 
	 */
	public void NaviControllerResumeSimulateNavi() {
		if (this.pmyCtrl != null) {
			if (iStatus == HANDLESTATUS_NAVI) {
				this.pmyCtrl.MapNaviCtrl_ResumeSimulateShow();
			}
		}
	}

	/**
	 * 设置导航算路参数
	 * 
	 * @param sPlan
	 *            NaviEnvironment
	 */
	public void NaviSetPlanParamemter(NaviEnvironment sPlan) {
		pmyPlan = sPlan;
	}

	/**
	 * 停止当前导航、虚拟导航及算路
	 */
	public void NaviStopShow() {
		if (this.pmyCtrl != null) {
			// The engine is stopped whatever the state, but the state only steps back one level.
			// Navigating returns to planned, so NaviRouteOrdinaryNavi can be called again without
			// replanning; planned returns to idle.
			this.pmyCtrl.MapNaviCtrl_StopNavi();
			if (iStatus == HANDLESTATUS_PLAN) {
				iStatus = HANDLESTATUS_DEFAULT;
			} else if (iStatus == HANDLESTATUS_NAVI) {
				iStatus = HANDLESTATUS_PLAN;
			}
		}
	}

	/**
	 * 普通算路
	 * 
	 * @param sStart
	 *            Position
	 * @param sEnd
	 *            Position
	 * @param pViaPoint
	 *            ArrayList<Position> 途经点列表
	 * @return true 算路成功 false 算路失败
	 */
	public boolean NaviRoutePlan(Position sStart, Position sEnd,
			ArrayList pViaPoint) {
		// This fails without a controller or before NaviSetPlanParamemter has supplied a plan.
		// sStart and sEnd must be non-null, since their fields are read directly.
		if (this.pmyCtrl == null || pmyPlan == null)
			return false;

		// Only lon and lat are copied into fresh Position objects; the via-point list is passed on
		// as given.
		PosEnvironment sData = new PosEnvironment();
		sData.stStart = new Position();
		sData.stStart.lon = sStart.lon;
		sData.stStart.lat = sStart.lat;

		sData.stEnd = new Position();
		sData.stEnd.lon = sEnd.lon;
		sData.stEnd.lat = sEnd.lat;

		sData.pstEndGid = new String("navinfoendtest");
		sData.pstStartGid = new String("navinfostarttest");

		sData.pViaPoint = pViaPoint;

		boolean ret = false;

		// Any running navigation or planning is stopped first. The state is set to planned before
		// the request, so notifications raised for this request go to the route-plan listener.
		this.pmyCtrl.MapNaviCtrl_StopNavi();

		iStatus = HANDLESTATUS_PLAN;

		// A failed plan drops to idle, whatever the state was before.
		ret = this.pmyCtrl.MapNaviCtrl_ShowGeneralRouteView(pmyPlan, sData, 1);
		if (!ret) {
			iStatus = HANDLESTATUS_DEFAULT;
			return false;
		}

		return true;
	}

	/**
	 * 进入普通导航
	 * 
	 * @param bSimulation
	 *            是否虚拟导航 如果是传入true，否则传入false
	 * @return true 成功 false 失败
	 */
	public boolean NaviRouteOrdinaryNavi(boolean bSimulation, int iRouteType) {
		if (this.pmyCtrl == null)
			return false;
		// Navigation can only start from the planned state, that is, after a successful
		// NaviRoutePlan and not while already navigating.
		if (iStatus != HANDLESTATUS_PLAN)
			return false;

		NaviAdditionalEnvironment addPlan = new NaviAdditionalEnvironment();
		addPlan.bSimulation = bSimulation;
		addPlan.iRouteType = iRouteType;
		this.pmyCtrl.MapNaviCtrl_StopNavi();
		// The state changes before the view is shown, so navigation events go to ONcallbackfn. On
		// failure it falls to idle, so a new NaviRoutePlan is needed before retrying.
		iStatus = HANDLESTATUS_NAVI;

		boolean ret = false;
		ret = this.pmyCtrl.MapNaviCtrl_ShowNaviView(addPlan);
		if (!ret) {
			iStatus = HANDLESTATUS_DEFAULT;
			return false;
		}

		// These are updated only on success, so a failed start leaves the previous cue type and
		// simulation flag unchanged.
		nLastCueType = -1;
		BSimulationNavi = bSimulation;

		return true;
	}

	/**
	 * 导航线数据变化回调函数
	 * 
	 */
	@Override
	public void NaviResponeDrawRouteNotifyCallBack(NaviDrawRouteArray arr) {
		Log.e("", "caiywdr--------getRoute OK");
		if (arr == null || DRLinecallbackfn == null) {
			return;
		}
		// A positive count with an info array is forwarded as received. A zero count or a missing
		// info array is reported as a removed route.
		if ((arr.nCount > 0) && (arr.pDrawRouteInfo != null)) {
			NaviDrawRouteArray sRouteArray = new NaviDrawRouteArray();
			// Code 0 delivers line data. Code 1 with null tells the listener to clear the line.
			// Route lines arriving while DRLinecallbackfn is unset are ignored.
			DRLinecallbackfn.NaviDRLineCallBack(arr, 0);
		} else {
			Log.e("", "caiywdr--------getRoute null del");
			DRLinecallbackfn.NaviDRLineCallBack(null, 1);

		}
	}

	/**
	 * 导航回调函数
	 */
	@Override
	public void NaviResponeNotifyCallBack(int iNaviType, NaviMatchInfo data,
			int eReason) {
		// 导航事件枚举
		final int NAVI_NET_REQUEST = 0; // 网络请求
		final int NAVI_NET_FINISH = 1; // 网络接收完成
		final int NAVI_ERROR = 2; // 导航事件错误
		final int NAVI_ROUTE_BROWSE_FINISH = 3; // 路线浏览完成
		final int NAVI_NAVI_DEFAULT = 4; // 导航信息更新
		final int NAVI_NAVI_CUE = 5; // 导航诱导
		final int NAVI_NAVI_START = 6; // 导航开始
		final int NAVI_NAVI_FINISH = 7; // 导航结束
		final int NAVI_DETOUR_CUE = 8; // 偏离路线
		final int NAVI_STARTANDENDINFO = 9; // 起终点信息
		final int NAVI_BUSPLAN = 10; // 公交算路结果
		final int NAVI_GUIDEUPDATE = 11; // 引导更新
		final int NAVI_QUERYPLAN_TWOPOINT = 12; // 起终点联合算路结果

		// 当前状态对应的回调未设置时不处理
		if ((iStatus == HANDLESTATUS_PLAN && RPcallbackfn == null)
				|| (iStatus == HANDLESTATUS_NAVI && ONcallbackfn == null)) {
			// In the idle state this check does not return, but every case below also tests the
			// state, so idle events are only logged.
			return;
		}

		// The route-plan listener receives 0 for a request sent, 1 for a response received, 2 for
		// a route result and 7 for an error. The navigation listener receives 0, 1 and 7 the same
		// way, plus 3 for updates and non-arrival cues, 4 for arrival, 5 for start and 6 for
		// finish. All other event types are only logged.
		switch (iNaviType) {
		case NAVI_NET_REQUEST: {
			Log.e("", "CCCCCCCCCC--callback NAVI_NET_REQUEST!!!");
			if (iStatus == HANDLESTATUS_PLAN) {
				RPcallbackfn.NaviRoutePlanCallBack(0, null, eReason);
			} else if (iStatus == HANDLESTATUS_NAVI) {
				ONcallbackfn.NaviOrdinaryNaviCallBack(0, null, eReason);
			}
		}
			break;
		case NAVI_NET_FINISH: {
			Log.e("", "CCCCCCCCCC--callback NAVI_NET_FINISH!!!");
			if (iStatus == HANDLESTATUS_PLAN) {
				RPcallbackfn.NaviRoutePlanCallBack(1, null, eReason);
			} else if (iStatus == HANDLESTATUS_NAVI) {
				ONcallbackfn.NaviOrdinaryNaviCallBack(1, null, eReason);
			}
		}
			break;
		case NAVI_ROUTE_BROWSE_FINISH: {
			Log.e("", "CCCCCCCCCC--callback NAVI_ROUTE_BROWSE_FINISH!!!");
			if (iStatus == HANDLESTATUS_PLAN) {
				// A result without data or without route data is dropped, and the listener gets no
				// code 2.
				boolean flag = true;
				if (data == null) {
					flag = false;
				} else if (data.pRouteData == null) {
					flag = false;
				}
				if (flag) {
					NaviRoutePlanInfo sRPInfo = new NaviRoutePlanInfo();
					// Fields not filled below stay 0, so with a single route the real-time
					// distance and time are 0.
					sRPInfo.nCommonPlanDis = 0;
					sRPInfo.nCommonPlanTime = 0;
					sRPInfo.nRealPlanDis = 0;
					sRPInfo.nRealPlanTime = 0;
					sRPInfo.pOtherVoice = null;
					sRPInfo.sWeatherInfo = null;
					if (data.pRouteData.uRouteCount > 1) {
						// With two or more routes, only the first two are read, and the type of
						// the first decides which is which. Example: pInfoArray[0] of type 1 with
						// distance 5000 and pInfoArray[1] with 4800 gives nRealPlanDis 5000 and
						// nCommonPlanDis 4800. With type 0 the two values swap.
						if (data.pRouteData.pInfoArray[0].iRouteType == 0) {
							sRPInfo.nCommonPlanDis = data.pRouteData.pInfoArray[0].dwDistance;
							sRPInfo.nCommonPlanTime = data.pRouteData.pInfoArray[0].dwTotalDuration;
							sRPInfo.nRealPlanDis = data.pRouteData.pInfoArray[1].dwDistance;
							sRPInfo.nRealPlanTime = data.pRouteData.pInfoArray[1].dwTotalDuration;
						} else {
							sRPInfo.nRealPlanDis = data.pRouteData.pInfoArray[0].dwDistance;
							sRPInfo.nRealPlanTime = data.pRouteData.pInfoArray[0].dwTotalDuration;
							sRPInfo.nCommonPlanDis = data.pRouteData.pInfoArray[1].dwDistance;
							sRPInfo.nCommonPlanTime = data.pRouteData.pInfoArray[1].dwTotalDuration;
						}
					} else {
						// A single route is reported as the common plan.
						sRPInfo.nCommonPlanDis = data.pRouteData.pInfoArray[0].dwDistance;
						sRPInfo.nCommonPlanTime = data.pRouteData.pInfoArray[0].dwTotalDuration;
					}
					// 调用外部传入的接口
					RPcallbackfn.NaviRoutePlanCallBack(2, sRPInfo, eReason);
				}
			}
		}
			break;
		case NAVI_NAVI_DEFAULT: {
			Log.e("", "CCCCCCCCCC--callback NAVI_NAVI_DEFAULT!!!");
			if (iStatus == HANDLESTATUS_NAVI) {
				// An update that lacks the draw point or the basic data is skipped without
				// notifying the listener.
				boolean flag = true;
				if (data == null) {
					flag = false;
				} else if (data.stNaviDrawPoint == null) {
					flag = false;
				} else if (data.stBasicData == null) {
					flag = false;
				}

				if (flag) {

					NaviOrdinaryNaviInfo sRPInfo = new NaviOrdinaryNaviInfo();
					sRPInfo.dDirection = 0.0;
					sRPInfo.dDirectionToEnd = 0.0;
					sRPInfo.dSpeed = 0.0;
					sRPInfo.dwOnceDistance = 0;
					sRPInfo.dwSurplusDistance = 0;
					sRPInfo.dwSurplusTime = 0;
					sRPInfo.iNaviStatus = 0;
					sRPInfo.pNaviWavData = null;
					sRPInfo.pNextRouteName = null;
					sRPInfo.pRouteName = null;

					sRPInfo.iLocix = 0;
					sRPInfo.iLociy = 0;
					// Periodic updates carry no cue of their own, so they repeat the arrow type of
					// the last cue.
					sRPInfo.iCueType = nLastCueType;

					// Screen position, heading and speed come from the draw point; heading to the
					// end, distances, remaining time and status come from the basic data.
					sRPInfo.iLocix = data.stNaviDrawPoint.ix;
					sRPInfo.iLociy = data.stNaviDrawPoint.iy;
					sRPInfo.dDirection = data.stNaviDrawPoint.dDirection;
					sRPInfo.dDirectionToEnd = data.stBasicData.dDirectionToEnd;
					sRPInfo.dSpeed = data.stNaviDrawPoint.dSpeed;
					sRPInfo.dwOnceDistance = data.stBasicData.dwOnceDistance;
					sRPInfo.dwSurplusDistance = data.stBasicData.dwSurplusDistance;
					sRPInfo.dwSurplusTime = data.stBasicData.dwSurplusTime;
					sRPInfo.iNaviStatus = data.stBasicData.iNaviStatus;
					sRPInfo.sWeatherInfo = null;
					if (data.stBasicData.pRouteName != null) {
						sRPInfo.pRouteName = data.stBasicData.pRouteName;
					}
					if (data.stBasicData.pNextRouteName != null) {
						sRPInfo.pNextRouteName = data.stBasicData.pNextRouteName;
					}

					// 调用外部传入的接口
					ONcallbackfn.NaviOrdinaryNaviCallBack(3, sRPInfo, eReason);
				}
			}
		}
			break;
		case NAVI_NAVI_START: {
			Log.e("", "CCCCCCCCCC--callback NAVI_NAVI_START!!!");
			// 调用外部传入的接口
			if (iStatus == HANDLESTATUS_NAVI) {
				// Start and finish pass reason 0 rather than eReason.
				ONcallbackfn.NaviOrdinaryNaviCallBack(5, null, 0);
			}
		}
			break;
		case NAVI_NAVI_CUE: {
			Log.e("", "CCCCCCCCCC--callback NAVI_NAVI_CUE!!!");

			// 调用外部传入的接口
			if (iStatus == HANDLESTATUS_NAVI) {

				// Besides the fields a plain update needs, a cue also requires cue data.
				boolean flag = true;
				if (data == null) {
					flag = false;
				} else if (data.stNaviDrawPoint == null) {
					flag = false;
				} else if (data.stBasicData == null) {
					flag = false;
				} else if (data.stCueData == null) {
					flag = false;
				}

				if (flag) {
					NaviOrdinaryNaviInfo sRPInfo = new NaviOrdinaryNaviInfo();
					sRPInfo.dDirection = 0.0;
					sRPInfo.dDirectionToEnd = 0.0;
					sRPInfo.dSpeed = 0.0;
					sRPInfo.dwOnceDistance = 0;
					sRPInfo.dwSurplusDistance = 0;
					sRPInfo.dwSurplusTime = 0;
					sRPInfo.iNaviStatus = 0;
					sRPInfo.pNaviWavData = null;
					sRPInfo.pNextRouteName = null;
					sRPInfo.pRouteName = null;

					sRPInfo.iCueType = -1;
					sRPInfo.iLocix = 0;
					sRPInfo.iLociy = 0;
					sRPInfo.iLocix = data.stNaviDrawPoint.ix;
					sRPInfo.iLociy = data.stNaviDrawPoint.iy;
					sRPInfo.dDirection = data.stNaviDrawPoint.dDirection;

					sRPInfo.dDirectionToEnd = data.stBasicData.dDirectionToEnd;
					sRPInfo.dSpeed = data.stNaviDrawPoint.dSpeed;
					sRPInfo.dwOnceDistance = data.stBasicData.dwOnceDistance;
					sRPInfo.dwSurplusDistance = data.stBasicData.dwSurplusDistance;
					sRPInfo.dwSurplusTime = data.stBasicData.dwSurplusTime;
					sRPInfo.iNaviStatus = data.stBasicData.iNaviStatus;
					sRPInfo.sWeatherInfo = null;

					// Voice text is set only when the cue carries a voice point with text;
					// otherwise it stays null.
					if (data.stCueData.pVoiceCuePoint != null) {
						if (data.stCueData.pVoiceCuePoint.pNaviWavData != null) {
							sRPInfo.pNaviWavData = data.stCueData.pVoiceCuePoint.pNaviWavData;
						}
					}

					if (data.stBasicData.pRouteName != null) {
						sRPInfo.pRouteName = data.stBasicData.pRouteName;
					}
					if (data.stBasicData.pNextRouteName != null) {
						sRPInfo.pNextRouteName = data.stBasicData.pNextRouteName;
					}

					// The remembered arrow type changes only when this cue has another cue point;
					// otherwise the previous value is reported again.
					if (data.stCueData.pOtherCuePoint != null) {
						nLastCueType = data.stCueData.pOtherCuePoint.iCueType;
					}

					sRPInfo.iCueType = nLastCueType;

					// Status 2 marks arrival and is reported as code 4. All other cues use code 3,
					// the same as periodic updates.
					if (sRPInfo.iNaviStatus == 2) {// 到达目的地
						ONcallbackfn.NaviOrdinaryNaviCallBack(4, sRPInfo,
								eReason);
					} else {
						ONcallbackfn.NaviOrdinaryNaviCallBack(3, sRPInfo,
								eReason);
					}

				}
			}
		}
			break;
		case NAVI_NAVI_FINISH: {
			Log.e("", "CCCCCCCCCC--callback NAVI_NAVI_FINISH!!!");
			// 调用外部传入的接口
			if (iStatus == HANDLESTATUS_NAVI) {
				ONcallbackfn.NaviOrdinaryNaviCallBack(6, null, 0);
			}

		}
			break;
		case NAVI_DETOUR_CUE: {
			Log.e("", "CCCCCCCCCC--callback NAVI_DETOUR_CUE!!!");

		}

			break;
		case NAVI_STARTANDENDINFO: {
			Log.e("", "CCCCCCCCCC--callback NAVI_STARTANDENDINFO!!!");
		}
			break;
		case NAVI_BUSPLAN: {
			Log.e("", "CCCCCCCCCC--callback NAVI_BUSPLAN!!!");
		}
			break;
		case NAVI_ERROR: {
			Log.e("", "CCCCCCCCCC--callback NAVI_ERROR!!!");
			// Errors use code 7 for whichever listener matches the current state.
			if (iStatus == HANDLESTATUS_PLAN) {
				RPcallbackfn.NaviRoutePlanCallBack(7, null, eReason);
			} else if (iStatus == HANDLESTATUS_NAVI) {
				ONcallbackfn.NaviOrdinaryNaviCallBack(7, null, eReason);
			}
		}
			break;
		case NAVI_GUIDEUPDATE: {
			Log.e("", "CCCCCCCCCC--callback NAVI_GUIDEUPDATE!!!");
		}
			break;
		case NAVI_QUERYPLAN_TWOPOINT:{
			Log.e("", "CCCCCCCCCC--callback NAVI_QUERYPLAN_TWOPOINT!!!");
		}
			break;
		}
	}

	/**
	 * This is implemented in native code. Its library must be loaded before
	 * NaviControllerSetCurrentImage runs, or the call throws UnsatisfiedLinkError.
	 */
	public static native void setCarImage(int ctrlHandle, int groupIndex, int imageIndex);

}
