/*
 * Stand-in for the AMap location SDK (package com.amap.api.location), because it reads a device: a
 * plain replacement with the members the app calls. Every start reports one fixed fix (北京市,
 * 39.908692, 116.397477) to the listener on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
