/*
 * Shows shops of one type on a map, built on a location map base class. It uses two overlays: a
 * ShopOverlay of pins built from the shops passed in the intent, and a SearchResultOverlay rebuilt
 * from a nearby POI search around the intent's coordinates. Tapping a shop pin draws a small
 * name-and-distance view into a bitmap and shows it through a shared PopupOverlay; tapping bare
 * map hides it. Rest-room lists skip the shop overlay entirely and are closed when no coordinates
 * are given.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.sdk.mapapi.map.ItemizedOverlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.mapapi.map.PoiOverlay;
import com.qualatra.sdk.mapapi.map.PopupOverlay;
import com.qualatra.sdk.mapapi.search.core.POIInfo;
import com.qualatra.sdk.mapapi.search.core.POISearchOrderBy;
import com.qualatra.sdk.mapapi.search.core.POISearchSortType;
import com.qualatra.sdk.mapapi.search.poi.OnGetPOISearchResultListener;
import com.qualatra.sdk.mapapi.search.poi.POIAdvancedSearchOption;
import com.qualatra.sdk.mapapi.search.poi.POISearchResult;
import com.qualatra.sdk.mapapi.search.poi.POISearcher;
import com.qualatra.sdk.mapapi.utils.DistanceUtil;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI.ScenicShops.Type;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.Shop;
import com.cyberia.selftravel.log.BitmapUtil;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;

public class ServiceMapActivity extends MyLocationMapActivity implements OnGetPOISearchResultListener {
    /**
     * The same radius string as the list screen, sent as "5000".
     */
    private static final int SEARCH_RADIUS = 5000;

    private POISearcher searcher;

    /**
     * Centre of the POI search; this is a different value from the location that shop-pin
     * distances are measured from.
     */
    private Location location2;
    private ArrayList<Shop> shops;
    private Type shopType;
    private String keyword;
    private SearchResultOverlay poiOverlay2 = null;
    PopupOverlay popupOverlay = null;
    private View popupView;
    private TextView nameView;
    private TextView distanceView;
    /**
     * The last shop pin tapped; its point anchors the popup.
     */
    private OverlayItem selectedItem =null;

    /**
     * Gives the base class the shop-pin overlay, which is null for rest rooms.
     */
    @Override
    protected ItemizedOverlay createPoiOverlay() {
        return createShopOverlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so shopType and shops are already set for any
        // overlay the base class creates during its own onCreate.
        keyword = getIntent().getStringExtra("extra_search_keyword");
        location2 = getIntent().getParcelableExtra("extra_coordinates");
        shopType = (Type) getIntent().getSerializableExtra("extra_shop_type");
        shops = getIntent().getParcelableArrayListExtra("extra_shop_data");
        super.onCreate(savedInstanceState);

        // Only rest rooms are closed when coordinates are missing; other types carry on with just
        // their shop pins.
        if (shopType == Type.REST_ROOM && location2 == null) {
            finish();
            return ;
        }

        popupView = getLayoutInflater().inflate(R.layout.layout_map_scenic_popup,null);
        nameView = (TextView) popupView.findViewById(R.id.map_scenic_name);
        distanceView = (TextView) popupView.findViewById(R.id.map_scenic_distance);
        // The popup overlay has priority 10, above the shop overlay's 9, and hides itself through
        // HidePopupClickListener.
        popupOverlay = new PopupOverlay(mapView, new HidePopupClickListener(this));
        popupOverlay.setOverlayPriority(10);
        mapView.getOverlays().add(popupOverlay);

// 初始化POI信息查询实例
        searcher = POISearcher.newInstance();
// 设置兴趣点检索监听者
        searcher.setOnGetPOISearchResultListener(this);

// area格式
// 圆形范围格式为：POINT(x y)，该点是圆形范围的中心点的坐标；
        if (location2 == null) {
            // Without coordinates no search is sent, so the searcher is created but never used.
            return;
        }
        String area = "POINT(" + location2.longitude + " " +location2.latitude + ")";
        // The same single-page query as the list screen: up to 1000 POIs within the radius of the
        // POINT(longitude latitude) centre, nearest first.
        boolean flag = searcher.searchAdvanced(new POIAdvancedSearchOption()
                .param("kind", getIntent().getStringExtra("extra_search_kind"))
                .param("radius", String.valueOf(SEARCH_RADIUS))
                .param("area",area)
                .pageCapacity(1000)
                .pageNum(1)
                .sortType(POISearchSortType.DISTANCE)
                .orderBy(POISearchOrderBy.ASC));

        if (!flag) {
            Logger.debug("Search POI failed with keyword %s", keyword);
        }
    }

    /**
     * Each shop with a present and valid location becomes one pin, using its name as both title
     * and snippet; shops without a usable location are left off the map.
     */
    protected ShopOverlay createShopOverlay() {
        if (shopType == Type.REST_ROOM) {
            return null;
        }

        ShopOverlay overlay = new ShopOverlay(
                getResources().getDrawable(R.drawable.scenic_spots_location), mapView);
        overlay.setOverlayPriority(9);

        for (Shop shop : shops) {
            if (shop.location != null && shop.location.isValid()) {
                overlay.addItem(new OverlayItem(shop.location.toGeoPoint(), shop.name, shop.name));
            }
        }
        return overlay;

    }

    @Override
    public void onGetPOISearchResult(POISearchResult result) {
        showSearchResult(result);
    }

    /**
     * Replaces rather than adds: the previous result overlay is removed from the map and destroyed
     * before anything new is built, so repeated results never stack.
     */
    private void showSearchResult(POISearchResult result) {
        Logger.debug("onGetPOISearchResult, result.total=%d", result.total);

        //先清除图层
        if (poiOverlay2 != null) {
            mapView.getOverlays().remove(poiOverlay2);
            poiOverlay2.destroy();
            poiOverlay2 = null;
        }

        // When pois is null, the old overlay is still gone and the map shows no search results.
        if (result.pois != null) {
            poiOverlay2 = new SearchResultOverlay(this, mapView);

            ArrayList<POIInfo> lst = new ArrayList<POIInfo>();
            for (int i =0;i<result.pois.size();i++) {
                POIInfo info = result.pois.get(i);
                // POIs with an empty geo value are left out of the overlay data.
                if (TextUtils.isEmpty(info.geo.value)) {
                    continue;
                }


                Logger.debug("onGetPOISearchResult, poi=%s", info.geo.value);

                lst.add(info);
            }
            // The filtered list is set first; then the overlay is added and the map refreshed
            // before animateTo moves the view.
            poiOverlay2.setData(lst);
            mapView.getOverlays().add(poiOverlay2);
            mapView.refresh();
            poiOverlay2.animateTo();

        }
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_action_bar_title"));
        actionBar.setRightVisible(false);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new ServiceMapBackClickListener(this));

    }

    public class ShopOverlay extends ItemizedOverlay {

        public ShopOverlay(Drawable marker, MapView mapView) {
            super(marker, mapView);
        }

        @Override
        public boolean onTap(int index) {

            // getItem(index) selects the tapped pin, and the shared popupView is refilled for it.
            selectedItem = getItem(index);

            nameView.setText(selectedItem.getTitle());

            // Distance is computed only when location is set; otherwise the distance text keeps
            // whatever the previous tap left in it.
            if (location != null) {
                distanceView.setText(ServiceMapActivity.this.getString(R.string.map_pop_up_distance,
                        DistanceFormatUtil.format((float) DistanceUtil.getDistance(location.toGeoPoint(), selectedItem.getPoint()))));
            }

            // 更新popupView
            Bitmap[] bitMaps = { BitmapUtil.captureView(popupView) };
            // The popup view is captured into a bitmap because the popup overlay takes bitmaps; it
            // is shown at the pin with 130 as the offset argument, and returning true reports the
            // tap as handled.
            popupOverlay.showPopup(bitMaps, selectedItem.getPoint(), 130);
            return true;
        }

        @Override
        public boolean onTap(GeoPoint point, MapView mapview) {
            // 点击地图时隐藏弹窗
            if (popupOverlay != null) {
                // After the popup is hidden, the map tap is reported as not handled by returning
                // false.
                popupOverlay.hidePop();
            }
            return false;
        }

    }

    //自定义SearchResultOverlay，需要扩展PoiOverlay并重写onTap函数。
    public class SearchResultOverlay extends PoiOverlay {

        public SearchResultOverlay(Activity activity, MapView mapView) {
            super(activity, mapView);
        }
        @Override
        protected boolean onTap(int index) {
            // Looks the POI up through poiOverlay2, the current result overlay, shows its name as
            // a short toast, and reports the tap as handled.
            Toast.makeText(ServiceMapActivity.this.getApplicationContext(),
                    poiOverlay2.getPoi(index).name, Toast.LENGTH_SHORT)
                    .show();
            return true;
        }

        private void showMessage(String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    ServiceMapActivity.this);
            builder.setMessage(message);
            builder.setPositiveButton("关闭", null);
            builder.create().show();
        }
    }

}
