/*
 * Stand-in for the AMap navigation SDK (package com.amap.api.navi), because it is a
 * renderer that draws a live map route: a plain replacement with the members the app calls. Route
 * calculation succeeds for any start and end point, and AMapNaviView shows the route as text.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<AMapNaviView> views = new ArrayList<>();
    private NaviLatLng start;
    private NaviLatLng end;
    private int naviType;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** The listener hears onInitNaviSuccess once it is added (the SDK initialises asynchronously). */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void setEmulatorNaviSpeed(int speed) {
    }

    /** Calculates a drive route from the first start point to the first end point. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        start = ok ? from.get(0) : null;
        end = ok ? to.get(0) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    if (ok) {
                        listener.onCalculateRouteSuccess(new int[]{12});
                    } else {
                        listener.onCalculateRouteFailure(2);
                    }
                }
            }
        });
        return ok;
    }

    /** Starts guiding along the calculated route; false when there is none. */
    public boolean startNavi(int type) {
        if (start == null) {
            return false;
        }
        naviType = type;
        showOnViews();
        return true;
    }

    public void stopNavi() {
        naviType = 0;
        showOnViews();
    }

    public synchronized void destroy() {
        stopNavi();
        listeners.clear();
        views.clear();
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    void attach(AMapNaviView view) {
        views.add(view);
        view.show(describe());
    }

    void detach(AMapNaviView view) {
        views.remove(view);
    }

    private void showOnViews() {
        for (AMapNaviView view : views) {
            view.show(describe());
        }
    }

    private String describe() {
        if (naviType == 0 || start == null) {
            return "未开始导航";
        }
        return (naviType == NaviType.GPS ? "正在导航" : "模拟导航") + "\n起点 " + start + "\n终点 " + end;
    }
}
