/*
 * Stand-in for the AMap navigation SDK (package com.amap.api.navi), because it is a
 * renderer that draws a live map route: a plain replacement with the members the app calls. Route
 * calculation succeeds for any start and end point, and AMapNaviView shows the route as text.
 */
package com.amap.api.navi.model;

public class NaviLatLng {
    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
