/*
 * Builds a map info window from a loaded footprint bitmap for MyTracksActivity. The bitmap goes
 * into a rounded, bordered image view, and the window is placed at the footprint's location,
 * offset by -40 dp in y. A tap on it opens track detail through InfoWindowClickListener.
 */
package com.cyberia.selftravel.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Footprint;
import com.cyberia.selftravel.widget.roundimageview.RoundedImageView;

/**
 * Track marker callback, shows the loaded bitmap in an info window that opens the track detail.
 */
/*package*/ class TrackMarkerCallback implements Response.Listener<Bitmap> {

	final MyTracksActivity activity;
	private final Footprint footprint;

	/*package*/ TrackMarkerCallback(MyTracksActivity activity, Footprint footprint) {
		this.activity = activity;
		this.footprint = footprint;
	}

	@Override
	public void onResponse(Bitmap response) {
		RoundedImageView roundedImageView = new RoundedImageView(activity.activity);
		roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Corners are 5 dp converted for the display, the border width of 3.0 is passed as is, and
		// the border color has alpha FF, so it is opaque.
		roundedImageView.setCornerRadius(DisplayUtil.dpToPx(activity.activity, 5.0f));
		roundedImageView.setBorderColor(0xFF18ACF3);
		roundedImageView.setBorderWidth(3.0f);
		roundedImageView.setImageBitmap(response);
		// 创建InfoWindow展示的view
		InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(roundedImageView),
				footprint.location.toLatLng(), -DisplayUtil.dpToPxInt(activity.activity, 40.0f), new InfoWindowClickListener(this, footprint));
		//显示InfoWindow
		try {
			// Any exception from showing the window is logged and swallowed, so a map failure does
			// not leave this callback.
			activity.baiduMap.showInfoWindow(mInfoWindow);
		} catch (Exception e) {
			Logger.error(e, "map error occur");
		}
	}
}
