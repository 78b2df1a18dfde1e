/*
 * Shows the user's footprints on a map as a chain of markers joined by line segments, then cycles
 * through their cover images. onCreate requests the footprint list. showFootprints draws a list,
 * stores it and starts SlideshowHandler, which shows one footprint's cover every five seconds and
 * wraps around. Tapping a marker shows that footprint's cover at once. A successful result for
 * request code 926 reloads the list when a user is signed in, or closes the screen when none is.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.Footprint;
import com.cyberia.selftravel.widget.ActionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹
 *
 */
public class MyTracksActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {
    private MapView mapView;
    BaiduMap baiduMap;
    private final int trackColor = 0xFF18ACF3;
    private final int trackWidth = 3;
    private final int trackStyle = 1;
    private List<Footprint> footprints = null;
    /**
     * Held for the activity's lifetime; onDestroy clears its queue.
     */
    private final Handler slideshowHandler = new SlideshowHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        initActionBar();
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        baiduMap.setOnMarkerClickListener(this);
        loadFootprints();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, leaving the screen as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 926:
                // After this result, footprints load again only if a user is now signed in;
                // otherwise there is nothing to show, so the screen closes.
                if (UserUtils.getCurrentUser(activity) != null) {
                    loadFootprints();
                } else {
                    finish();
                }
                break;
        }
    }

    private void loadFootprints() {
        String url = ServerAPI.FootprintApi.buildUrl(10, 0);
        Logger.debug("Loading footprints from %s", url);
        RequestManager.getInstance().request(url, Footprint.FootprintList.class,
                new FootprintsResponseListener(this), new TracksErrorListener(this), requestTag);
    }

    private static class SlideshowHandler extends Handler {
        private final long intervalMs = 5000;
        /**
         * A weak reference keeps queued delayed messages from holding the activity alive after it
         * is gone; a cleared reference ends the loop.
         */
        private final WeakReference<MyTracksActivity> activityRef;

        SlideshowHandler(MyTracksActivity activity) {
            activityRef = new WeakReference<MyTracksActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyTracksActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.footprints != null && activity.footprints.size() > 0) {
                // arg1 holds the index shown last, so the first message, with arg1 = -1, shows
                // index 0. With 3 footprints the order is 0, 1, 2, 0 and so on.
                int nextIndex = (msg.arg1+1) % activity.footprints.size();
                activity.showFootprintCover(activity.footprints.get(nextIndex));
                Message next = new Message();
                next.what = activity.trackStyle;
                next.arg1 = nextIndex;
                // Each step schedules the next one; the loop stops when the activity is gone or
                // the list is null or empty.
                activity.slideshowHandler.sendMessageDelayed(next, intervalMs);
            }
        }
    }

    final void showFootprints(List<Footprint> footprints) {
        LatLng last = null;
        // A two-element list reused for every segment: the first segment fills it, and later ones
        // overwrite both slots with the previous and the current point.
        List<LatLng> points = new ArrayList<LatLng>(2);
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        BitmapDescriptor ic;
        for (int i=0; i<footprints.size(); ++i) {
            // The icon is picked by list position before the validity check, so a skipped first or
            // last footprint leaves no start or end marker.
            if (i == 0) {
                ic = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracks_start);
            } else if (i == footprints.size() - 1) {
                ic = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracks_end);
            } else {
                ic = BitmapDescriptorFactory.fromResource(R.drawable.ic_tracks_record);
            }

            Footprint footprint = footprints.get(i);
            if (footprint.location == null || !footprint.location.isValid()) {
                continue;
            }

            MarkerOptions option = new MarkerOptions();
            // A segment is drawn only from the previous valid footprint, so invalid entries are
            // bridged by a line between their valid neighbours.
            if (last != null) {
                if (points.isEmpty()) {
                    points.add(last);
                    points.add(footprint.location.toLatLng());
                } else {
                    points.set(0, last);
                    points.set(1, footprint.location.toLatLng());
                }
                PolylineOptions polyline = new PolylineOptions().points(points).color(trackColor).width(trackWidth);
                baiduMap.addOverlay(polyline);
            }

            last = footprint.location.toLatLng();
            boundsBuilder.include(footprint.location.toLatLng());
            Bundle data = new Bundle();
            // The footprint rides on the marker under this key so onMarkerClick can read it back.
            data.putParcelable("extra_footprint_data", footprint);
            option.position(last).icon(ic).extraInfo(data);
            baiduMap.addOverlay(option);
        }
        // The camera animates to the bounds of every drawn marker.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build());
        baiduMap.animateMapStatus(update);
        this.footprints = footprints;
        Message message = new Message();
        message.what = trackStyle;
        message.arg1 = -1;  // first item
        slideshowHandler.sendMessage(message);
    }

    private void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.action_bar_title_my_tracks);
        actionBar.getBackButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getBackButton().setOnClickListener(new TracksCloseClickListener(this));
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dropping all pending messages stops the slideshow before the map is destroyed.
        slideshowHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle data = marker.getExtraInfo();
        Footprint footprint = data.getParcelable("extra_footprint_data");
        showFootprintCover(footprint);
        return false;
    }

    private void showFootprintCover(Footprint footprint) {
        if (footprint == null || footprint.location == null) {
            return;
        }
        // Covers are requested at 100 dp square converted to pixels, e.g. 200 × 200 on a screen of
        // density 2.
        int size = DisplayUtil.dpToPx(activity, 100);
        RequestManager.getInstance().loadImage(footprint.coverImage, new TrackMarkerCallback(this, footprint),
                new TracksErrorLogger(this), size, size, requestTag);
    }
}
