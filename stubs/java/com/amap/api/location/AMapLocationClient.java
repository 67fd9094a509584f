/*
 * Stand-in for the AMap location SDK (package com.amap.api.location), because it reads a device: a
 * plain replacement with the members the app calls. Every start reports one fixed fix (北京市,
 * 39.908692, 116.397477) to the listener on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final String CITY = "北京市";
    static final double LATITUDE = 39.908692;
    static final double LONGITUDE = 116.397477;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(new AMapLocation(CITY, LATITUDE, LONGITUDE));
                }
            }
        });
    }

    public void onDestroy() {
        started = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
