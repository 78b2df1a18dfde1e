/*
 * Collects AppNaviResponeFn listeners in a static list and relays each navigation response, type,
 * NaviMatchInfo and code, to all of them. Duplicates by equals are ignored on add, and one equal
 * entry is dropped on remove.
 */
package com.qualatra.sdk.mapnavictrl;

import java.util.ArrayList;
import java.util.Iterator;

public class AppNaviResponeNotifyAdapter {
	
	private static ArrayList<AppNaviResponeFn> mAllListener = null;
	
	public static void setNaviNotifyListener(AppNaviResponeFn listener) {
		if(mAllListener == null) {
			mAllListener = new ArrayList<AppNaviResponeFn>();
		}
		
		Iterator<AppNaviResponeFn> iter = mAllListener.iterator();
		while (iter.hasNext()) {
			AppNaviResponeFn obj = iter.next();
			if (obj.equals(listener)) {
				return;
			}
		}
		mAllListener.add(listener);
	}
	
	public static void removeNaviNotifyListener(AppNaviResponeFn listener) {
		if(mAllListener != null) {
			Iterator<AppNaviResponeFn> iter = mAllListener.iterator();
			while (iter.hasNext()) {
				AppNaviResponeFn obj = iter.next();
				if (obj.equals(listener)) {
					mAllListener.remove(obj);
					return;
				}
			}
		}
	}
	
	public static void AppNaviResponeNotifyCallBack(int notifyType, NaviMatchInfo info, int notifyCode)
    {
		if(mAllListener != null && mAllListener.size() > 0) {
			// Iterating over a fresh copy means a listener that adds or removes listeners during
			// its callback changes only the shared list, not this loop, so no
			// ConcurrentModificationException is thrown.
			Iterator<AppNaviResponeFn> iter = new ArrayList<AppNaviResponeFn>(mAllListener).iterator(); 
			while(iter.hasNext()) {
				AppNaviResponeFn naviNotify = iter.next(); 
				naviNotify.NaviResponeNotifyCallBack(notifyType, info, notifyCode);
			}
		}
    }

	
}
