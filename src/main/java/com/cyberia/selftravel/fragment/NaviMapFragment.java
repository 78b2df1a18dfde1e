/*
 * Shows a heat map layer on a map inside a fragment. onCreate reads a Location from the arguments,
 * and onCreateView binds the MapView and calls showHeatMap. showHeatMap builds a two-colour
 * gradient and five random points. It then builds the HeatMap on a background AsyncTask and adds
 * it on the main thread. MapView lifecycle calls are forwarded, and baiduMap is nulled on destroy
 * so a late task result is dropped.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NaviMapFragment extends BaseFragment {
    private MapView mapView;
    private BaiduMap baiduMap;
    private Context context;

    private Location location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments must hold a Location under extra_coordinates, because showHeatMap calls
        // toLatLng on it without a null check.
        location = getArguments().getParcelable("extra_coordinates");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_navi_map, null);

        mapView = (MapView) v.findViewById(R.id.navi_mapview);
        baiduMap = mapView.getMap();

        showHeatMap();

        return v;
    }

    /**
     * 主要包含以下几个步骤
     * 1.创建热力图颜色组索值点集合 -- colors & startPoints
     * 2.创建颜色渐变对象 -- Gradien
     * 3.根据渐变对象以及数据创建热力图 -- HeatMap
     * 4.在地图上添加热力图 -- addHeatMap
     */
    private void showHeatMap() {
        //1.创建热力图颜色组索值点集合
        int[] colors = new int[]{
                Color.rgb(102, 225, 0),
                Color.rgb(255, 0, 0)
        };

        // Stops pair with colors by index: intensity 0.2 takes the first colour and 1.0 the
        // second, with blending in between.
        float[] startPoints = new float[]{
                0.2f, 1f
        };
        //2.创建颜色渐变对象
        Gradient gradient = new Gradient(colors, startPoints);

        List<LatLng> dataList = new ArrayList<LatLng>();
        dataList.add(location.toLatLng());
        List<LatLng> randomDatas = new ArrayList<LatLng>();
        //随机生成5个点, 在后台进行计算
        Random random = new Random();
        for (int i=0; i<5; i++) {
            int randomLat = random.nextInt(370000);
            int randomLon = random.nextInt(370000);
            // Offsets are millionths of a degree. randomLat 0..369999 gives latitudes 39.78 to
            // 40.149999; for example, 185000 gives (39780000+185000)/1000000 = 39.965. Longitudes
            // likewise span 116.22 to 116.589999.
            LatLng randomPoint = new LatLng((39780000 + randomLat) / 1000000d, (116220000 + randomLon) / 1000000d);
            randomDatas.add(randomPoint);
        }

        //3.根据渐变对象以及数据创建热力图
        HeatMap.Builder builder = new HeatMap.Builder().data(randomDatas).gradient(gradient);
        // Only builder.build() runs in doInBackground. addHeatMap runs in onPostExecute on the
        // main thread because it changes the map.
        new HeatMapTask().execute(new HeatMap.Builder[]{builder});

    }

    private class HeatMapTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return buildHeatMap((HeatMap.Builder[]) params);
        }

        @Override
        protected void onPostExecute(Object heatmap) {
            addHeatMap((HeatMap) heatmap);
        }

        protected HeatMap buildHeatMap(HeatMap.Builder... builders) {
            //返回到主线程
            return builders[0].build();
        }

        protected void addHeatMap(HeatMap heatmap) {
            // onDestroy sets baiduMap to null, so a heat map finishing after destruction is not
            // added.
            if (baiduMap != null) {
                //4.在地图上添加热力图
                baiduMap.addHeatMap(heatmap);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        context = activity.getApplicationContext();
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        baiduMap = null;
        super.onDestroy();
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
}
