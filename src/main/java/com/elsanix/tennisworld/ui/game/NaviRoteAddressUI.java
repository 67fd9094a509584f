/*
 * Opens turn-by-turn navigation between two coordinates passed as intent extras. start packs the
 * four doubles, and onCreate reads them back into the start and end lists inherited from
 * NaviBaseActivity. It then registers this activity as a listener on the shared AMapNavi instance
 * and binds the navigation view. When a route is calculated, onCalculateRouteSuccess starts GPS
 * navigation.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.NaviLatLng;
import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.NaviBaseActivity;

/**
 * 导航
 */
@ContentView(R.layout.address_map_show_ui)
public class NaviRoteAddressUI extends NaviBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        // A missing extra defaults to 0, giving a point at 0,0.
        double startLatitude = getIntent().getDoubleExtra("startLatitude", 0);
        double startLongitude = getIntent().getDoubleExtra("startLongitude", 0);
        double endLatitude = getIntent().getDoubleExtra("endLatitude", 0);
        double endLongitude = getIntent().getDoubleExtra("endLongitude", 0);
        mStartLatlng = new NaviLatLng(startLatitude, startLongitude);
        mEndLatlng = new NaviLatLng(endLatitude, endLongitude);
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
        // AMapNavi is a shared instance, so this activity adds itself as a listener instead of
        // owning a navigator.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.setEmulatorNaviSpeed(75);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        // The navigation view must receive the saved state through its own onCreate before it is
        // used.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    public static void start(Context context, double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        Intent starter = new Intent(context, NaviRoteAddressUI.class);
        starter.putExtra("startLatitude", startLatitude);
        starter.putExtra("startLongitude", startLongitude);
        starter.putExtra("endLatitude", endLatitude);
        starter.putExtra("endLongitude", endLongitude);
        context.startActivity(starter);
    }


    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        super.onCalculateRouteSuccess(ints);
        // Once a route is ready, guidance begins with real GPS positioning rather than simulation.
        mAMapNavi.startNavi(NaviType.GPS);
    }
}
