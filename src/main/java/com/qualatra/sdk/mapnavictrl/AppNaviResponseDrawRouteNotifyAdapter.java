/*
 * Relays each NaviDrawRouteArray to every registered AppNaviResponseDrawRouteFn in a static list,
 * ignoring an already equal listener on registration and dropping the first equal one on removal.
 * Dispatch loops over a copy, so callbacks may change the registrations safely.
 */
package com.qualatra.sdk.mapnavictrl;

import java.util.ArrayList;
import java.util.Iterator;

public class AppNaviResponseDrawRouteNotifyAdapter {
	
	private static ArrayList<AppNaviResponseDrawRouteFn> mAllListener = null;
	
	public static void setNaviNotifyListener(AppNaviResponseDrawRouteFn listener) {
		// The list is created only here, so removal and dispatch must handle a null list when
		// nothing was ever registered.
		if(mAllListener == null) {
			mAllListener = new ArrayList<AppNaviResponseDrawRouteFn>();
		}
		
		Iterator<AppNaviResponseDrawRouteFn> iter = mAllListener.iterator();
		while (iter.hasNext()) {
			AppNaviResponseDrawRouteFn obj = iter.next();
			if (obj.equals(listener)) {
				return;
			}
		}
		mAllListener.add(listener);
	}
	
	public static void removeNaviNotifyListener(AppNaviResponseDrawRouteFn listener) {
		if(mAllListener != null) {
			Iterator<AppNaviResponseDrawRouteFn> iter = mAllListener.iterator();
			while (iter.hasNext()) {
				AppNaviResponseDrawRouteFn obj = iter.next();
				if (obj.equals(listener)) {
					mAllListener.remove(obj);
					return;
				}
			}
		}
	}
	
	public static void AppNaviResponeDrawRouteNotifyCallBack(NaviDrawRouteArray dr)
    {
		if(mAllListener != null && mAllListener.size() > 0) {
			Iterator<AppNaviResponseDrawRouteFn> iter = new ArrayList<AppNaviResponseDrawRouteFn>(mAllListener).iterator(); 
			while(iter.hasNext()) {
				AppNaviResponseDrawRouteFn naviNotify = iter.next(); 
				naviNotify.NaviResponeDrawRouteNotifyCallBack(dr);
			}
		}
    }

	
}
