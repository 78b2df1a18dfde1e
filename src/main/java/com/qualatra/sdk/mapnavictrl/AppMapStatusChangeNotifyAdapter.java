/*
 * Holds a static list of AppMapStatusChangeNotifyFn listeners, created on first registration, and
 * passes each status-change notification with its MKBaseMapStatus to every listener in the order
 * they were added. Adding an equal listener twice leaves one entry, and removing uses equals to
 * find it.
 */
package com.qualatra.sdk.mapnavictrl;

import com.qualatra.sdk.mapshell.MKBaseMapStatus;

import java.util.ArrayList;
import java.util.Iterator;

public class AppMapStatusChangeNotifyAdapter {
	
	private static ArrayList<AppMapStatusChangeNotifyFn> mAllListener = null;
	
	public static void setMapStatusChangeListener(AppMapStatusChangeNotifyFn listener) {
		if(mAllListener == null) {
			mAllListener = new ArrayList<AppMapStatusChangeNotifyFn>();
		}
		
		Iterator<AppMapStatusChangeNotifyFn> iter = mAllListener.iterator();
		while (iter.hasNext()) {
			AppMapStatusChangeNotifyFn obj = iter.next();
			if (obj.equals(listener)) {
				return;
			}
		}
		mAllListener.add(listener);
	}
	
	public static void removeMapStatusChangeListener(AppMapStatusChangeNotifyFn listener) {
		if(mAllListener != null) {
			Iterator<AppMapStatusChangeNotifyFn> iter = mAllListener.iterator();
			while (iter.hasNext()) {
				AppMapStatusChangeNotifyFn obj = iter.next();
				if (obj.equals(listener)) {
					// The list is changed directly instead of through the iterator, so the
					// immediate return is needed; another iter.next() after this removal would
					// throw ConcurrentModificationException.
					mAllListener.remove(obj);
					return;
				}
			}
		}
	}
	
	public static void AppMapStatusChangeNotifyCallBack(int notifyType, int notifyCode, MKBaseMapStatus info)
    {
		if(mAllListener != null && mAllListener.size() > 0) {
			Iterator<AppMapStatusChangeNotifyFn> iter = new ArrayList<AppMapStatusChangeNotifyFn>(mAllListener).iterator();
			while(iter.hasNext()) {
				AppMapStatusChangeNotifyFn mapNotify = iter.next();
				mapNotify.MapStatusChangeNotifyCallBack(notifyType, notifyCode, info);
			}
		}
    }

	
}
