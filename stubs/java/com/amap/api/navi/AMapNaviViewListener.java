/*
 * Stand-in for the AMap navigation SDK (package com.amap.api.navi), because it is a
 * renderer that draws a live map route: a plain replacement with the members the app calls. Route
 * calculation succeeds for any start and end point, and AMapNaviView shows the route as text.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {
    /** The exit button of the navigation view was pressed. */
    void onNaviCancel();
}
