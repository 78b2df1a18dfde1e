package com.qualatra.sdk.mapapi.map.subview;

import android.view.MotionEvent;

import java.util.ArrayList;

public class MapTouchEvent {
	
	public interface TouchListener {
		public abstract void onTouchEvent(MotionEvent event);
	}
	
	private static ArrayList<TouchListener> mListeners = null;
	/**
	 * Listeners stay in a static list until removeTouchListener. Registering the same one twice
	 * makes it run twice per event.
	 */
	public static void setTouchListener(TouchListener listener) {
		if (mListeners == null) {
			mListeners = new ArrayList<TouchListener>();
		}
		mListeners.add(listener);
	}

	public static void removeTouchListener(TouchListener listener) {
		if (mListeners != null) {
			mListeners.remove(listener);
		}
	}
	
	public static void onTouchEvent(MotionEvent event) {
		if (mListeners == null || mListeners.size() <= 0)
			return;
		
		for (TouchListener l : mListeners) {
			l.onTouchEvent(event);
		}
	}
	
}
