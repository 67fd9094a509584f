/*
 * Shows a venue passed in the intent and starts route guidance to it from the user's position. The
 * start point is first taken from the shared Constants values when both are set, then replaced by
 * each new location fix. Both paths go through setStart, which also updates the label. The
 * navigation button checks that the venue has coordinates and that a start exists, then hands both
 * points to NaviRoteAddressUI.
 */
package com.elsanix.tennisworld.ui.game;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.wxapi.Constants;

/**
 * 赛事地址：显示比赛场馆和地址，以当前位置为起点导航到场馆
 */
@ContentView(R.layout.address_map_show_ui)
public class ShowGameAddressUI extends BaseUI implements AMapLocationListener {

    @ViewInject(R.id.tv_stadium)
    TextView tv_stadium;
    @ViewInject(R.id.tv_address_detail)
    TextView tv_address_detail;
    @ViewInject(R.id.tv_my_location)
    TextView tv_my_location;

    private static final int ACCESS_COARSE_LOCATION = 0;

    //场馆位置
    private double latitude;
    /**
     * 0 from a missing extra means the venue has no position, and navigation is refused.
     */
    private double longitude;
    //当前位置（导航起点）
    private String startLatitude;
    /**
     * Kept as strings because Constants and setStart pass them that way, and parsed only when
     * navigating; null until a start is known.
     */
    private String startLongitude;

    private AMapLocationClient mlocationClient;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.game_address_title));
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        tv_stadium.setText(getIntent().getStringExtra("address"));
        tv_address_detail.setText(getIntent().getStringExtra("addressDetail"));
    }

    @Override
    protected void prepareData() {
        // 先用选择城市页定位到的位置，再重新定位一次
        if (!TextUtils.isEmpty(Constants.LATITUDE) && !TextUtils.isEmpty(Constants.LONGITUDE)) {
            // Constants.LOCATION becomes the label; if it is empty, setStart shows the generic
            // located text.
            setStart(Constants.LOCATION, Constants.LATITUDE, Constants.LONGITUDE);
        }
        // Without permission only the stored start from Constants can be used, until the user
        // grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION);
        } else {
            location();
        }
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check.
        if (requestCode == ACCESS_COARSE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            location();
        }
    }

    private void location() {
        mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mlocationClient.setLocationListener(this);
        mlocationClient.setLocationOption(option);
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return;
        }
        if (amapLocation.getErrorCode() == 0) {
            // String concatenation turns the fix's numbers into strings, e.g. 31.23 becomes
            // "31.23", the same form as the Constants values.
            setStart(amapLocation.getCity(), amapLocation.getLatitude() + "", amapLocation.getLongitude() + "");
        } else {
            Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
        }
    }

    private void setStart(String city, String latitude, String longitude) {
        startLatitude = latitude;
        startLongitude = longitude;
        tv_my_location.setText(TextUtils.isEmpty(city) ? getResources().getString(R.string.game_location_done) : city);
    }

    @OnClick(R.id.bt_navi)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_navi://导航
                // Checked in order: venue position first, then a start point. Exactly 0,0 counts
                // as no venue position.
                if (latitude == 0 && longitude == 0) {
                    makeText(getResources().getString(R.string.game_address_no_position));
                } else if (TextUtils.isEmpty(startLatitude)) {
                    makeText(getResources().getString(R.string.game_location_ing));
                } else {
                    // The strings are parsed back to doubles and passed start first, then the
                    // venue.
                    NaviRoteAddressUI.start(this, Double.valueOf(startLatitude), Double.valueOf(startLongitude), latitude, longitude);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if location was started.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
