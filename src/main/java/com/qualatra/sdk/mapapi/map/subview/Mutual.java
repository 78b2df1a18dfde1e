/*
 * Keeps a static, lazily created list of MutualInterface listeners and passes resume and pause
 * notifications, each with an id, to every non-null entry in registration order.
 */
package com.qualatra.sdk.mapapi.map.subview;

import java.util.ArrayList;

public class Mutual {
	private static ArrayList<MutualInterface> mAllListener = null ;
	public static void setListener(MutualInterface listener) {		
		if (mAllListener == null) {
			mAllListener = new ArrayList<MutualInterface>() ;
		}		
		mAllListener.add(listener) ;		
	}
	
	/**
	 * index is the position in registration order; an index at or past the size makes ArrayList
	 * throw IndexOutOfBoundsException.
	 */
	public static void removeListener(int index) {	
		if(mAllListener == null) return ;
		if(mAllListener.size() <= 0) return;
		mAllListener.remove(index);
	}
	
	public static void ResumeNotify(int id){
		if(mAllListener == null) return ;
		if(mAllListener.size() <= 0) return ;		
		for (MutualInterface i : mAllListener) {
			if(i != null){
				i.MutuanResumeNotify(id) ;
			}
		}
	}
	public static void PauseNotify(int id) {
		if(mAllListener == null) return ;
		if(mAllListener.size() <= 0) return ;		
		for (MutualInterface i : mAllListener) {
			if(i != null){				
				i.MutuanPauseNotify(id) ;
			}
		}
	}
	
	public interface MutualInterface {
		void MutuanResumeNotify(int id);
		void MutuanPauseNotify(int id) ;
	}

}
