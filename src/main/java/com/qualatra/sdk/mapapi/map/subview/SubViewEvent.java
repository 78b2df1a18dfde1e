/*
 * A static broadcast hub: views register SubViewInterface listeners, and notice passes a type
 * code, an integer value and a string to each one in registration order. The view_ constants name
 * the sub-view that raised an event; MapZoomoutView sends view_zoomout with value 0.
 */
package com.qualatra.sdk.mapapi.map.subview;

import java.util.ArrayList;
import java.util.Iterator;

public class SubViewEvent {
	private static ArrayList<SubViewInterface> mListeners = null;
	public static final int view_map = 1 ;
	public static final int view_zoomin = 2 ;
	public static final int view_zoomout = 3 ;
	public static final int view_scale = 4 ;
	public static final int view_compass = 5 ;
	public static final int view_trafficevent = 6 ;
	
	public static final int traffic_event_on = 200 ;
	public static final int traffic_event_off = 201 ;
	
	public static final int mapview_event_redraw =100 ;
	public static final int mapview_event_loadfinish =101 ;
	 
	public static void setListener(SubViewInterface listener){
		if(mListeners == null){
			mListeners = new ArrayList<SubViewInterface>() ;
		}
		mListeners.add(listener) ;
	}
	
	/**
	 * Listeners must be non-null and must not register new listeners from inside the callback,
	 * since the ArrayList iterator would then throw ConcurrentModificationException.
	 */
	public static void notice(int type,int value, String milestones){
		if(mListeners==null)
			return ;
		if(mListeners.size() <= 0){
			return ;
		}
		Iterator<SubViewInterface> iterator = mListeners.iterator() ;
		while(iterator.hasNext()){
			SubViewInterface obj = iterator.next() ;
			obj.SubViewCallBack(type, value, milestones) ;
		}
	}
	
	public interface SubViewInterface{
		void SubViewCallBack(int type,int value, String milestones) ;
	}
	
}
