/*
 * Holds a route's start point, end point and pass-by points, plus optional markers for each kind
 * of point. NavigationOverlay reads these values when drawing a route. Every field starts as null,
 * and a null marker makes the overlay fall back to its own icons.
 */
package com.qualatra.sdk.naviapi.routeplan;

import android.graphics.drawable.Drawable;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute
{
    private GeoPoint mStartPoint;
    private GeoPoint mEndPoint;
    private ArrayList<GeoPoint> mPassPoint;
    
    private Drawable mEnMarker;
    private Drawable mStMarker;
    private Drawable mPassMarker;
    
    public void customizeRoute(GeoPoint startPoint, GeoPoint endPoint, ArrayList<GeoPoint> passPoint)
    {
        mStartPoint=startPoint;
        mEndPoint=endPoint;
        // The list reference is stored as passed, so later changes the caller makes to that list
        // appear when the route is drawn.
        mPassPoint=passPoint;
    }
    public GeoPoint getStartPoint(){
        return mStartPoint;
    }
    public GeoPoint getEndPoint(){
        return mEndPoint;
    }
    public ArrayList<GeoPoint> getPassbyPoint(){
        return mPassPoint;
    }
    void setEnMarker(Drawable enMarker){
        mEnMarker=enMarker;
    }
    public void setStMarker(Drawable stMarker){
        mStMarker=stMarker;
    }
    public void setPassbyMarker(Drawable passMarker){
        mPassMarker=passMarker;
    }
    
    /**
     * Returns null until a marker has been set.
     */
    public Drawable getEnMarker(){
        return mEnMarker;
    }
    public Drawable getStMarker(){
        return mStMarker;
    }
    public Drawable getPassbyMarker(){
        return mPassMarker;
    }
}
