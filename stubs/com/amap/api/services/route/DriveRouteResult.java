// Stand-in for the AMap search SDK's com.amap.api.services.route.DriveRouteResult (drive routes
// are never searched; the type only appears in the listener).
package com.amap.api.services.route;

public class DriveRouteResult {
}
