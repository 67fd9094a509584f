/*
 * Stand-in for the AMap location SDK (package com.amap.api.location), because it reads a device: a
 * plain replacement with the members the app calls. Every start reports one fixed fix (北京市,
 * 39.908692, 116.397477) to the listener on the main thread.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String city;

    AMapLocation(String city, double latitude, double longitude) {
        super("lbs");
        this.city = city;
        setLatitude(latitude);
        setLongitude(longitude);
    }

    /** 0 = success. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getCity() {
        return city;
    }
}
