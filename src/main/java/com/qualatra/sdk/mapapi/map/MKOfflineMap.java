/*
 * Drives offline city-map downloads by pairing a native city-map engine with a CityMapManager that
 * keeps the city list and the per-city update list. The constructor creates the engine, loads both
 * lists and registers for engine events. start, pause and remove issue an engine command by city
 * ID and mirror it in the manager. CityMapNotifyCallBack feeds engine events back into the manager
 * and, once init has supplied a listener, reports them onward.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.citymap.BaseCityMap;
import com.qualatra.sdk.citymap.CityMapNotifyFn;
import com.qualatra.sdk.citymap.CityMapNotifyFnAdapter;
import com.qualatra.sdk.mapapi.map.citymap.CityMapManager;

import java.util.ArrayList;

public class MKOfflineMap implements CityMapNotifyFn {

	/**
	 * Stays null until init succeeds; callbacks check it, so events before init update the manager
	 * without being reported.
	 */
	private MKOfflineMapListener mListener = null;
	private CityMapManager mCityMgr = null;
	private BaseCityMap mBaseCityMap = null;

	public static final int TYPE_DOWNLOAD_UPDATE = 1;
	public static final int TYPE_ERROR = 2;

	public MKOfflineMap() {

		mBaseCityMap = new BaseCityMap();
		mBaseCityMap.CityMapCreate();

		mCityMgr = new CityMapManager(mBaseCityMap);
		mCityMgr.LoadCityListData();
		mCityMgr.LoadDownLoadedList();			

		// The listener is registered before CityMapDownload_Notify is called, and after the lists
		// are loaded, so any notification it triggers reaches this object and its city manager.
		CityMapNotifyFnAdapter.setCityMapNotifyListener(this);
		mBaseCityMap.CityMapDownload_Notify();

	}

	public void destroy() {

		// Marks the city now downloading as SUSPENDED before the downloaded list is saved and the
		// engine destroyed; with nothing downloading, getCurCityID passes 0.
		mCityMgr.updateStatus(this.getCurCityID(),
				MKOLUpdateElement.SUSPENDED);
		mCityMgr.UpdateDownloaded();
		mCityMgr.destroy();
		mCityMgr = null;
		mBaseCityMap.CityMapDestory();
		mBaseCityMap = null;

	}

	// 返回正在下载的城市ID，没有则返回0
	private int getCurCityID() {
		ArrayList<MKOLUpdateElement> list = mCityMgr.getAllUpdateInfo();
		if (!list.isEmpty()) {
			for (MKOLUpdateElement item : list) {
				if (item.status == MKOLUpdateElement.DOWNLOADING)
					return item.cityID;
			}
		}
		return 0;
	}

	// 得到所有已下载信息列表
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return mCityMgr.getAllUpdateInfo();
	}

	// 得到离线城市列表
	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		return mCityMgr.getAllCityList();
	}

	// 获取指定城市的下载信息
	public MKOLUpdateElement getUpdateInfo(int cityid) {
		ArrayList<MKOLUpdateElement> list = mCityMgr.getAllUpdateInfo();
		if (!list.isEmpty()) {
			for (MKOLUpdateElement item : list) {
				if (item.cityID == cityid)
					return item;
			}
		}
		return null;
	}

	// 初始化离线地图功能模块
	public boolean init(MKOfflineMapListener listener) {
		if (listener == null)
			return false;

		mListener = listener;

		return true;
	}

	// 暂停指定城市的下载
	public boolean pause(int cityid) {
		boolean ret = mBaseCityMap.CityMapEnumByCode(cityid, 1, false);
		mCityMgr.pause(cityid);	
		return ret;
	}

	// 删除指定城市的离线地图
	public boolean remove(int cityid, boolean bDelFile) {
		// The engine flag is the negation of bDelFile, and the manager entry is removed whatever
		// the engine returns.
		boolean ret = mBaseCityMap.CityMapEnumByCode(cityid, 4,!bDelFile);
		mCityMgr.remove(cityid);
		return ret;
	}

	// 通过城市名称或拼音，进行模糊城市搜索，并且把结果以合适的格式进行返回
	public ArrayList<MKOLSearchRecord> searchCity(String cityname) {
		return mCityMgr.searchCity(cityname);
	}

	// 开始下载指定城市，忙碌时新城市加入等待队列
	public boolean start(int cityid) {
		// An unknown city starts at once when the manager is idle, or is queued as WAITING with
		// false returned. A known city already DOWNLOADING or FINISHED returns true, a known city
		// while busy returns false, and any other known city is restarted and marked DOWNLOADING.
		MKOLUpdateElement ele = mCityMgr.searchUpdateElement(cityid);

		boolean ret = false;
		if (ele == null) {
			if (mCityMgr.isbusy()) {
				mCityMgr.AppendUpdateList(cityid, MKOLUpdateElement.WAITING);
			} else {
				ret = mBaseCityMap.CityMapEnumByCode(cityid, 0, false);
				mCityMgr.AppendUpdateList(cityid,MKOLUpdateElement.DOWNLOADING);
			}
		} else {
			if (ele.status == MKOLUpdateElement.DOWNLOADING) {
				return true;
			} else if (ele.status == MKOLUpdateElement.FINISHED) {
				return true;
			} else if (mCityMgr.isbusy()) {
				return ret;
			} else {
				ret = mBaseCityMap.CityMapEnumByCode(cityid, 0, false);
				mCityMgr.updateStatus(cityid, MKOLUpdateElement.DOWNLOADING);
			}
		}
		return ret;
	}

	@Override
	public void CityMapNotifyCallBack(int type, int param1, int param2) {

		// Types 3 and 4 update the manager and report TYPE_DOWNLOAD_UPDATE, type 2 only reports
		// TYPE_ERROR, types 5 and 8 set eOLDSNetError without reporting, and any unlisted type is
		// ignored.
		switch (type) {
		case 1:
			mCityMgr.updateServiceSize(param1, param2);
			break;
		case 3:
			mCityMgr.updateratio(param1, param2);

			if (mListener != null)
				mListener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, param1);
			break;

		case 4:
			mCityMgr.finish(param1);
			if (mListener != null)
				mListener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, param1);
			break;

		case 2:
			if (mListener != null)
				mListener.onGetOfflineMapState(TYPE_ERROR, param1);

			break;

		case 5:
			mCityMgr.updateStatus(param1,MKOLUpdateElement.eOLDSNetError);
			break;

		case 8:
			mCityMgr.updateStatus(param1,MKOLUpdateElement.eOLDSNetError);
			break;
			
		case 9:
			mCityMgr.saveVer(param1, param2);
		}

	}
}
