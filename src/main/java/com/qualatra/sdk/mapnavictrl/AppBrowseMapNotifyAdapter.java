/*
 * Keeps a static, lazily created list of AppBrowseMapNotifyFn listeners and fans each browse-map
 * notification out to all of them in registration order. Registration skips a listener already
 * equal to one in the list, and removal drops the first equal one. Dispatch walks a copy of the
 * list, so a listener may register or unregister while it is being notified.
 */
package com.qualatra.sdk.mapnavictrl;

import java.util.ArrayList;
import java.util.Iterator;

public class AppBrowseMapNotifyAdapter {
	
	private static ArrayList<AppBrowseMapNotifyFn> mAllListener = null;
	
	public static void setMapNotifyListener(AppBrowseMapNotifyFn listener) {
		if(mAllListener == null) {
			mAllListener = new ArrayList<AppBrowseMapNotifyFn>();
		}
		
		Iterator<AppBrowseMapNotifyFn> iter = mAllListener.iterator();
		while (iter.hasNext()) {
			AppBrowseMapNotifyFn obj = iter.next();
			if (obj.equals(listener)) {
				return;
			}
		}
		mAllListener.add(listener);
	}
	
	public static void removeMapNotifyListener(AppBrowseMapNotifyFn listener) {
		if(mAllListener != null) {
			Iterator<AppBrowseMapNotifyFn> iter = mAllListener.iterator();
			while (iter.hasNext()) {
				AppBrowseMapNotifyFn obj = iter.next();
				if (obj.equals(listener)) {
					mAllListener.remove(obj);
					return;
				}
			}
		}
	}
	
	public static void AppBrowseMapNotifyCallBack(int notifyType, int notifyCode, String info)
    {
		// Does nothing when no listener was ever added or all of them were removed.
		if(mAllListener != null && mAllListener.size() > 0) {
			Iterator<AppBrowseMapNotifyFn> iter = new ArrayList<AppBrowseMapNotifyFn>(mAllListener).iterator(); 
			while(iter.hasNext()) {
				AppBrowseMapNotifyFn mapNotify = iter.next(); 
				mapNotify.BrowseMapNotifyCallBack(notifyType, notifyCode, info);
			}
		}
    }

	
}
