// Stand-in for the AMap SDK's com.amap.api.maps.MapView. The map renderer is not rebuilt: this is a
// FrameLayout with a plain background that keeps its AMap.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFF1EFE8;

    private AMap map;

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

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Releases the map: its overlays go and no callback is delivered after this. */
    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }
}
