/*
 * Places a single car marker on the map and registers it with the navigation controller. A custom
 * icon set through setMyLocationIcon is used by the next setMyCar call. Without one, setMyCar
 * loads a default image from the assets once and keeps it in carMarker. The item is added hidden
 * at a fixed coordinate, and the controller receives the overlay handle and the item's hashCode.
 * setVisibility shows or hides the whole overlay.
 */
package com.qualatra.sdk.naviapi.icon;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.navishell.NaviBaseController;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.Resource;

public class MyCarOverlay extends Overlay
{
    /**
     * Icon for the car item. It stays null until setMyLocationIcon supplies one or setMyCar loads
     * the default asset.
     */
    private Drawable carMarker;
    private OverlayItem Item;

    public MyCarOverlay(MapView mapView)
    {
        super(mapView);
    }

    @Override
    public void setOverlayPriority(int priority)
    {
        super.setOverlayPriority(priority);
    }

    @Override
    public int getOverlayPriority() 
    {
        return super.getOverlayPriority();
    }

    @Override
    public void destroy()
    {
        super.destroy();
    }

    public void removeAll()
    {
        super.RemoveAll();
    }
    
    /**
     * Each call builds and adds another item and overwrites Item. Items added earlier stay until
     * removeAll.
     */
    public void setMyCar(NaviBaseController naviController)
    {
        if (carMarker == null)
        {
            Log.e("", "navdev------  use old icon 3");
            carMarker = Resource.getDrawableFromAssets(Const.getAppContext(),"res/image/default_position.png");  
        }
        
        Item = new OverlayItem(new GeoPoint(143203584, 425031287), "", "");
        Item.setAnchor(2);
        setIconOwer(true);
        Item.setMarker(carMarker);
        Item.setVisiable(false);
        super.AddItem(Item);  
        // The controller identifies the car item by Item.hashCode(), paired with the inherited
        // overlay handle mOverlayObj.
        naviController.NaviControllerSetCurrentImage(mOverlayObj, Item.hashCode());
    }
    
    /**
     * Takes effect only on the next setMyCar call. An item that is already added keeps its old
     * marker.
     */
    public void setMyLocationIcon(Drawable icon)
    {
        carMarker = icon;
    }
    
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
