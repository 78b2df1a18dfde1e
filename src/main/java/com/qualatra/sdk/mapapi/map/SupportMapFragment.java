/*
 * A support-library Fragment that builds a new MapView in onCreateView and registers its
 * navigation controller with the shared MapFragmentManager. The controller is removed in onPause,
 * added back in onResume, and removed again when the view is destroyed. Touches reported by
 * MapTouchEvent go to the manager through mSubViewCallback. newInstance hands out one static
 * fragment.
 */
package com.qualatra.sdk.mapapi.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qualatra.sdk.mapapi.map.subview.MapTouchEvent;
import com.qualatra.sdk.mapnavictrlmanager.MapFragmentManager;

/**
* <p>基于support库Fragment的地图Fragment</p>.
* 可使用SupportMapFragment.newInstance().getMapFragmentManager()获取地图管理器<br>
*/
public class SupportMapFragment extends Fragment
{
	//地图管理类
	MapFragmentManager mManager = null;
	
	//mapview
	MapView mMapView = null;

	//单例SupportMapFragment
	private static SupportMapFragment mInstance = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		mMapView = new MapView(getActivity());
		mManager = MapFragmentManager.getInstance();
		mManager.add(mMapView.getMapNaviCtrl());
		
		// Registered on each view creation and removed in onDestroyView.
		MapTouchEvent.setTouchListener(mSubViewCallback);
		
		return mMapView;
	}
	
	/**
	 * 获取MapView
	 * @return MapView
	 */
	public MapView getMapView(){
		return mMapView;
	}
	
	/**
	 * 获取地图管理器
	 * @return MapFragmentManager
	 */
	public MapFragmentManager getMapFragmentManager(){
		return mManager;
	}
	
    //地图触摸监听者
	private MapTouchEvent.TouchListener mSubViewCallback = new MapTouchEvent.TouchListener() {
		@Override
		public void onTouchEvent(MotionEvent event) {
			// Only the controller is passed on; the MotionEvent itself is not.
			mManager.recvtouchevent(mMapView.getMapNaviCtrl());
			
			return;
		}
	};
	

	/**
	 * 销毁地图视图
	 */
	public void MapFragmentManagerDestroy(){
		// A second call, or one before onCreateView, does nothing.
		if (mMapView == null) {
			return;
		}
		mManager.remove(mMapView.getMapNaviCtrl());
		mMapView.destroy();
		mMapView = null;
	}

	/**
	 * 获取当前类的实例
	 * @return 当前类的实例
	 */
	public static SupportMapFragment newInstance()
	{
		if (mInstance == null)
		{
			// Every call after the first returns this same fragment.
			mInstance = new SupportMapFragment();
		}

		return mInstance;
	}

	/**
	 * 管理mapview生命周期(onPause, onResume)
	 */
	@Override
	public void onPause() {
		// Uses mMapView from onCreateView; onPause runs before onDestroyView sets it to null.
		mManager.remove(mMapView.getMapNaviCtrl());
		mMapView.onPause();
		super.onPause();
	}


	@Override
	public void onResume() {
		mManager.add(mMapView.getMapNaviCtrl());
		mMapView.onResume();
		super.onResume();
	}

	/**
	 * 管理mapview生命周期(onSaveInstanceState)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		// The listener is removed before the map is destroyed, so no touch reaches the manager
		// after that.
		MapTouchEvent.removeTouchListener(mSubViewCallback);
		MapFragmentManagerDestroy();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
