/*
 * Draws a planned route's start and end markers and up to 20 pass-by markers. Each marker comes
 * from the route itself when the route has one set. Otherwise it comes from the icons given to
 * setPointIcon, and then from a default asset image loaded on first use and kept for later routes.
 * setRoutePoint only appends items, so removeAll clears the previous route before a new one is
 * drawn.
 */
package com.qualatra.sdk.naviapi.icon;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.naviapi.routeplan.MKRoute;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.Resource;

import java.util.ArrayList;

public class NavigationOverlay extends Overlay
{
    /**
     * Fallback icons. A null entry is filled with its default asset by the next setRoutePoint, and
     * that asset is then reused.
     */
    private Drawable startIcon = null;
    private Drawable endIcon   = null;
    private Drawable passIcon  = null;

    public NavigationOverlay(MapView mapView)
    {
        super(mapView);
        setIconOwer(true);
    }

    @Override
    public void destroy()
    {
        super.destroy();
    }

    /**
     * All three icons are replaced at once, so passing null for one discards an earlier custom
     * icon for it. The default asset is then loaded in its place.
     */
    public void setPointIcon(Drawable stIcon, Drawable endIcon, Drawable passIcon)
    {
        this.startIcon = stIcon;
        this.endIcon = endIcon;
        this.passIcon = passIcon;
    }
    

    /**
     * A null route adds nothing. A route whose start or end point is null still gets those items
     * built from the null point.
     */
    public void setRoutePoint(MKRoute navi)
    {
        if (navi != null)
        {
            if (startIcon == null)
            {
                Log.e("", "navdev------  use old icon 0");
                startIcon = Resource.getDrawableFromAssets(Const.getAppContext(),"res/image/start.png");
            }
            
            if (endIcon == null)
            {
                Log.e("", "navdev------  use old icon 1");
                endIcon = Resource.getDrawableFromAssets(Const.getAppContext(),"res/image/end.png");
            }
            
            if (passIcon == null)
            {
                Log.e("", "navdev------  use old icon 2");
                passIcon = Resource.getDrawableFromAssets(Const.getAppContext(),"res/image/pass.png");
            }
            
            OverlayItem stItem = new OverlayItem(navi.getStartPoint(), "", "");
            stItem.setAnchor(0);
            // A marker set on the route takes priority over this overlay's icon. setIconOwer
            // receives true when the overlay's own icon is used and false when the route's marker
            // is used.
            if (navi.getStMarker() == null)
            {
                setIconOwer(true);
                stItem.setMarker(startIcon);
            }
            else
            {
                setIconOwer(false);
                stItem.setMarker(navi.getStMarker());
            }
            super.AddItem(stItem);
            
            OverlayItem enItem = new OverlayItem(navi.getEndPoint(), "", "");
            enItem.setAnchor(0);
            if (navi.getEnMarker() == null)
            {
                setIconOwer(true);
                enItem.setMarker(endIcon);
            }
            else
            {
                setIconOwer(false);
                enItem.setMarker(navi.getEnMarker());
            }
            super.AddItem(enItem);
            
            ArrayList<GeoPoint> passList = navi.getPassbyPoint();
            // Returning here skips only the pass-by loop. The start and end items have already
            // been added.
            if (passList == null || passList.isEmpty() || passList.size() == 0)
            {
                return;
            }
            // at most 20 pass-by points are drawn
            for (int i = 0; i < passList.size() && i < 20; i++)
            {
                // For example, a route with 25 pass-by points draws indices 0 through 19, and
                // points 20 through 24 are not shown.
                OverlayItem item = new OverlayItem(passList.get(i), "", "");
                item.setAnchor(0);
                // The route's pass-by marker, when set, is applied to every pass-by item.
                if (navi.getPassbyMarker() == null)
                {
                    setIconOwer(true);
                    item.setMarker(passIcon);
                }
                else
                {
                    setIconOwer(false);
                    item.setMarker(navi.getPassbyMarker());
                }
                super.AddItem(item);
            }
        
        }
    }

    /**
     * Clears the drawn items but keeps the icon fields, so the next route reuses the loaded icons.
     */
    public void removeAll()
    {
        super.RemoveAll();
    }
    
    /**
     * Shows or hides the whole overlay without removing its items.
     */
    public void setVisibility(boolean bVisble)
    {
        if (bVisble)
        {
            super.show();
        }
        else
        {
            super.hide(); 
        }
    }
}
