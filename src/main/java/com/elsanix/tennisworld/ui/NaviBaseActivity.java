/*
 * Ties AMap navigation to a subclass's screen. The navigation view follows onResume, onPause and
 * onDestroy. Once the engine reports it is ready, a driving route is requested from sList to eList
 * through mWayPointList. The null checks let a screen whose view or engine was never set still
 * pause and close.
 */
package com.elsanix.tennisworld.ui;

import android.app.Activity;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航的基类：子类在 onCreate 中设置起点终点（sList、eList）、mAMapNavi 和 mAMapNaviView，
 * 导航初始化成功后在这里规划驾车路线，并把生命周期转给导航视图
 */
public class NaviBaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * 路线规划策略：速度优先
     */
    private static final int STRATEGY_DEFAULT = 0;

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    protected NaviLatLng mStartLatlng;
    protected NaviLatLng mEndLatlng;
    /**
     * These lists must be filled before the engine's init callback arrives, because
     * onInitNaviSuccess reads them at that point.
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    protected final List<NaviLatLng> eList = new ArrayList<>();
    protected final List<NaviLatLng> mWayPointList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        if (mAMapNaviView != null) {
            mAMapNaviView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAMapNaviView != null) {
            mAMapNaviView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        if (mAMapNavi != null) {
            // Guidance is stopped before the engine is destroyed.
            mAMapNavi.stopNavi();
            mAMapNavi.destroy();
        }
    }

    @Override
    public void onInitNaviSuccess() {
        //初始化成功后规划驾车路线
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, STRATEGY_DEFAULT);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // The error code is not shown, only a fixed toast, and the screen stays open.
        Toast.makeText(this, "路线规划失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNaviCancel() {
        finish();
    }
}
