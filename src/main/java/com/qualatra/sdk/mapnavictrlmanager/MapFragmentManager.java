/*
 * Keeps a process-wide registry of MapNaviCtrl objects. getInstance lazily builds the singleton, a
 * native manager handle and an empty list together. add and remove mirror each change into both
 * the list and the native manager, keyed by the object's hashCode. destroy frees the native
 * manager and resets the static state, so the next getInstance builds everything anew.
 */
package com.qualatra.sdk.mapnavictrlmanager;

import android.util.Log;

import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;

import java.util.ArrayList;
import java.util.Iterator;

public class MapFragmentManager {
	private static MapFragmentManager mInstance = null;
	private static int mMNManager = 0;
	private static ArrayList<MapNaviCtrlInfor> allFragments = null;

	public static MapFragmentManager getInstance() {
		if (mInstance == null) {
			mInstance = new MapFragmentManager();
			mMNManager = MapNaviCtrlManager.MapNaviCtrlManagerCreate();
			allFragments = new ArrayList<MapNaviCtrlInfor>();
		}
		return mInstance;
	}

	public void add(MapNaviCtrl mapnavictrl) {
		if (mapnavictrl == null)
			return;
		// Entries are keyed by hashCode, so a second add of the same object returns here and the
		// native manager gets no duplicate item.
		for (MapNaviCtrlInfor item : allFragments) {
			if (item.id == mapnavictrl.hashCode())
				return;
		}
		Log.d("fragment", "add" + mapnavictrl.hashCode());

		MapNaviCtrlInfor infor = new MapNaviCtrlInfor();
		infor.id = mapnavictrl.hashCode();
		infor.mMapNaviCtrl = mapnavictrl.pMapNaviCtrl;
		MapNaviCtrlManager.MapNaviCtrlManagerAddItem(mMNManager, infor);
		allFragments.add(infor);
	}

	public void remove(MapNaviCtrl mapnavictrl) {
		if (mapnavictrl == null) {
			return;
		}
		Log.d("fragment", "remove" + mapnavictrl.hashCode());
		// The native removal runs even for an object that was never added; in that case the list
		// loop below finds nothing.
		MapNaviCtrlManager.MapNaviCtrlManagerRemoveItem(mMNManager,
				mapnavictrl.hashCode());
		for (MapNaviCtrlInfor item : allFragments) {
			if (item.id == mapnavictrl.hashCode()) {
				allFragments.remove(item);
				break;
			}
		}
	}

	public void destroy() {
		MapNaviCtrlManager.MapNaviCtrlManagerDestroy(mMNManager);
		allFragments.clear();
		mMNManager = 0;
		mInstance = null;
	}

	public void recvtouchevent(MapNaviCtrl mapnavictrl) {
		if (mapnavictrl == null)
			return;
		Log.d("fragment", "recvtouchevent" + mapnavictrl.hashCode());
	}

}
