/*
 * A ViewGroup that lets several views in one Context share a single MapView. Each constructor
 * creates the Context's MapView only if the static table lacks one. switchTo moves the map into
 * this view, sets every map overlay inactive, and activates only those added through this view.
 * addOverlay and removeOverlay keep the map's list and mOverlayList in step, but only while this
 * view holds the map. Layout, pause and resume are passed to the map when this view holds it.
 */
package com.qualatra.sdk.mapapi.map;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.qualatra.sdk.common.Overlay;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SharedMapView extends ViewGroup {
	/**
	 * Shared across instances: the first SharedMapView built for a Context creates its MapView,
	 * and later ones for that Context reuse it until that Activity is destroyed.
	 */
	private static Hashtable<Context, MapView> mapViewTable = new Hashtable<Context, MapView>();
	/**
	 * Overlays added through this view; switchTo reactivates these.
	 */
	private List<Overlay> mOverlayList = new ArrayList<Overlay>();
	/**
	 * Non-null only while this view is the map's parent, set by addMapView and cleared when
	 * another view takes the map.
	 */
	private MapView myMapView = null;

	public SharedMapView(Context context) {
		super(context);
        // Constructing does not attach the map; switchTo must run before refresh or overlay calls
        // have any effect.
        if(!mapViewTable.containsKey(context)){
        	mapViewTable.put(context, new MapView(context));
        }
	}

	public SharedMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(!mapViewTable.containsKey(context)){
			mapViewTable.put(context, new MapView(context, attrs));
        }
	}

	public SharedMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(!mapViewTable.containsKey(context)){
			mapViewTable.put(context, new MapView(context, attrs, defStyle));
        }
	}
	
	public void refresh(){
		MapView map = getMyMapView();
		if(map != null){
			map.refresh();
		}
	}
	
	public void addOverlay(Overlay overlay){
		MapView map = getMyMapView();
		if(map != null){
			// If this view does not hold the map, the overlay is neither added nor recorded.
			map.getOverlays().add(overlay);
			mOverlayList.add(overlay);
		}
	}
	
	public void removeOverlay(Overlay overlay){
		MapView map = getMyMapView();
		if(map != null){
			map.getOverlays().remove(overlay);;
			mOverlayList.remove(overlay);
		}
	}
	
	public Overlay getOverlay(int i){
		return mOverlayList.get(i);
	}
	
	public void clearOverlays(){
		// Removes from the front through removeOverlay, which drops the entry from both lists.
		while(mOverlayList.size() > 0){
			removeOverlay(getOverlay(0));
		}
	}
	
	public int overlaysSize(){
		return mOverlayList.size();
	}
	
	public static MapView getMapView(Context context){
		return mapViewTable.get(context);
	}
	
	// 将共享的地图视图从原父视图移到当前视图
	private void addMapView(MapView mapview){
		if(mapview != null){
			// The current parent loses its reference, so its own calls stop reaching the map.
			SharedMapView parent = (SharedMapView) mapview.getParent();
			if(parent != null){
				parent.removeView(mapview);
				parent.setMyMapView(null);
			}
			// Index 0 puts the map beneath the other children.
			this.addView(mapview, 0);
			setMyMapView(mapview);
		}
	}			

	public MapView getMyMapView(){
		return myMapView;
	}
	
	protected void setMyMapView(MapView mapview){
		myMapView = mapview;
	}
	
	private void activateAllMyOverlay(){
		if(mOverlayList != null){
			for(Overlay overlay: mOverlayList){
				overlay.setActive(true);
			}
		}
	}
	
	private void DeactivateAllOverlay(MapView map){
		List<com.qualatra.sdk.platform.comapi.map.base.Overlay> overlays = map.getOverlays();
		if(overlays != null){
			for(com.qualatra.sdk.platform.comapi.map.base.Overlay overlay: overlays){
				if(overlay instanceof Overlay)
					((Overlay)overlay).setActive(false);	
			}
		}
	}
	
	
	
	public void switchTo(){
		MapView mapview = mapViewTable.get(this.getContext());
		addMapView(mapview);
		// All overlays are turned off first, so after the switch only this view's overlays stay
		// active.
		DeactivateAllOverlay(mapview);
		activateAllMyOverlay();
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		MapView map = getMyMapView();
		if(map != null)
			map.layout(0, 0, right - left, bottom - top);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A destroyed Activity's window goes: the table lets go of its Context and shared map.
		if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
			mapViewTable.remove(getContext());
		}
	}

	/**
	 * Only the view that holds the map passes the call on.
	 */
	public void onPause() {
		MapView map = getMyMapView();
		if(map != null)
			map.onPause();
	}

	public void onResume() {
		MapView map = getMyMapView();
		if(map != null)
			map.onResume();
	}
}
