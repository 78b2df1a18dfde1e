// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiItemDetail (POI details
// are never searched, so it carries nothing).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
