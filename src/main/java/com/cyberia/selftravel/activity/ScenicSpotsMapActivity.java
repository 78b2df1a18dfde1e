/*
 * Shows each scenic spot as a marker on the map from MyLocationMapActivity, plus one shared popup.
 * The spot list must be read before the base setup builds the marker overlay. Afterwards a
 * PopupOverlay is added with a priority one above the markers. Tapping a marker fills popupView
 * with the spot's name and, when the inherited location is known, its distance, then shows a
 * bitmap of that view at the marker. A tap elsewhere on the map hides it.
 */
package com.cyberia.selftravel.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.sdk.mapapi.map.ItemizedOverlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.mapapi.map.PopupOverlay;
import com.qualatra.sdk.mapapi.utils.DistanceUtil;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.BitmapUtil;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;

/**
 * Map of the scenic spots passed as "extra_scenic_spots_data". Tapping a spot shows its name and
 * distance in a popup; tapping the popup or the map hides it.
 */
public class ScenicSpotsMapActivity extends MyLocationMapActivity {
    /**
     * Null when the extra is missing; createPoiOverlay then adds no markers.
     */
    private ArrayList<BasicScenicData> spots;
    PopupOverlay popupOverlay;
    private View popupView;
    private TextView nameView;
    private TextView distanceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which calls createPoiOverlay.
        spots = getIntent().getParcelableArrayListExtra("extra_scenic_spots_data");
        super.onCreate(savedInstanceState);
        // Inflated with no parent and never added to the screen; it only serves as the template
        // captured into the popup bitmap.
        popupView = getLayoutInflater().inflate(R.layout.layout_map_scenic_popup, null);
        nameView = (TextView) popupView.findViewById(R.id.map_scenic_name);
        distanceView = (TextView) popupView.findViewById(R.id.map_scenic_distance);
        popupOverlay = new PopupOverlay(mapView, new ScenicSpotsMapPopupClickListener(this));
        // One above the spot overlay's priority of 9 set in createPoiOverlay.
        popupOverlay.setOverlayPriority(10);
        mapView.getOverlays().add(popupOverlay);
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_name"));
        // The right action bar slot is not used on this screen.
        actionBar.setRightVisible(false);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new ScenicSpotsMapCloseClickListener(this));
    }

    /**
     * One marker per spot with a valid location.
     */
    @Override
    protected ItemizedOverlay createPoiOverlay() {
        // scenic_spots_location is the marker drawn for every spot.
        SpotOverlay overlay = new SpotOverlay(getResources().getDrawable(R.drawable.scenic_spots_location), mapView);
        overlay.setOverlayPriority(9);
        if (spots != null) {
            for (BasicScenicData spot : spots) {
                Location spotLocation = spot.location();
                // Spots with no location, or one that isValid rejects, are skipped, so 5 spots
                // with 1 invalid give 4 markers.
                if (spotLocation != null && spotLocation.isValid()) {
                    // The spot name is both title and snippet; onTap reads the title for the
                    // popup.
                    overlay.addItem(new OverlayItem(spotLocation.toGeoPoint(), spot.name(), spot.name()));
                }
            }
        }
        return overlay;
    }

    private class SpotOverlay extends ItemizedOverlay {

        SpotOverlay(Drawable marker, MapView mapView) {
            super(marker, mapView);
        }

        /**
         * The popup is a bitmap captured from popupView, so its texts are set first. The distance
         * is shown only while the current position is known.
         */
        @Override
        public boolean onTap(int index) {
            // index counts added markers only, so after a skipped spot it no longer matches the
            // spot's index in spots.
            OverlayItem item = getItem(index);
            nameView.setText(item.getTitle());
            // Without a known position the distance is blanked, so the reused view doesn't keep
            // the previous spot's distance.
            if (location != null) {
                distanceView.setText(getString(R.string.map_pop_up_distance,
                        DistanceFormatUtil.format((float) DistanceUtil.getDistance(location.toGeoPoint(), item.getPoint()))));
            } else {
                distanceView.setText("");
            }
            Bitmap[] bitmaps = {BitmapUtil.captureView(popupView)};
            popupOverlay.showPopup(bitmaps, item.getPoint(), 130);
            return true;
        }

        @Override
        public boolean onTap(GeoPoint point, MapView mapView) {
            // popupOverlay is assigned only after super.onCreate returns, so a tap before that
            // finds it null.
            if (popupOverlay != null) {
                popupOverlay.hidePop();
            }
            // False reports the tap as not handled by this overlay.
            return false;
        }
    }
}
