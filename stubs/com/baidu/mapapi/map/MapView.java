// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView. The map renderer is not rebuilt:
// this is a FrameLayout with a plain background that keeps its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFF1EFE8;

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(BACKGROUND);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(BACKGROUND);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Drops everything the map holds.
     */
    public void onDestroy() {
        map.clear();
    }
}
