/*
 * Stand-in for the AMap location SDK (package com.amap.api.location), because it reads a device: a
 * plain replacement with the members the app calls. Every start reports one fixed fix (北京市,
 * 39.908692, 116.397477) to the listener on the main thread.
 */
package com.amap.api.location;

/** The mode and interval are accepted; the stand-in reports one fix per start whatever they are. */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }
}
