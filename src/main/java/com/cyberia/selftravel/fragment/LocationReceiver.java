/*
 * Receives location broadcasts for a PoiMapFragment. It stores the first fix and starts the route
 * request, then moves the my-location marker and centres the map on every fix.
 */
package com.cyberia.selftravel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.cyberia.selftravel.model.Location;

class LocationReceiver extends BroadcastReceiver {
    final PoiMapFragment fragment;

    LocationReceiver(PoiMapFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Location location = intent.getParcelableExtra("extra_coordinates");
        // Only a broadcast arriving while location is null stores it and calls loadRoute, so later
        // fixes neither replace the stored location nor request the route again.
        if (fragment.location == null) {
            fragment.location = location;
            fragment.loadRoute();
        }
        BaiduMap baiduMap = fragment.baiduMap;
        // baiduMap stays null until onCreateView runs, and the receiver is registered earlier in
        // onAttach, so early fixes do not touch the map.
        if (baiduMap != null) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.radius)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.direction)
                    .latitude(location.latitude)
                    .longitude(location.longitude)
                    .build();
            baiduMap.setMyLocationData(locData);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location.toLatLng()));
        }
    }
}
