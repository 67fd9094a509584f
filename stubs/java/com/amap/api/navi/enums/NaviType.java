/*
 * Stand-in for the AMap navigation SDK (package com.amap.api.navi), because it is a
 * renderer that draws a live map route: a plain replacement with the members the app calls. Route
 * calculation succeeds for any start and end point, and AMapNaviView shows the route as text.
 */
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
