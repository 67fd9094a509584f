/*
 * Lets the user pick a city and hands it back to the game screen as an activity result. A
 * presenter fills otherCity, which the adapter shows. Search filters that list by city name and
 * rebuilds the letter-header flags, and the quick index bar scrolls to the first city under a
 * letter. Once coarse-location permission is granted, the AMap client keeps reporting the current
 * city into the shared Constants and the header text. Tapping the location row, a hot city or a
 * plain city row returns that city with the caller's areaType and closes the screen.
 */
package com.elsanix.tennisworld.ui.game;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.elsanix.tennisworld.adapter.game.GameCityListAdapter;
import com.elsanix.tennisworld.adapter.game.HotCityAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.GameCitysBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;
import com.elsanix.tennisworld.utils.StatusBarUtils;
import com.elsanix.tennisworld.views.QuickIndexBar;
import com.elsanix.tennisworld.wxapi.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置选择
 */
@ContentView(R.layout.game_location_choose_ui)
public class LocationChooseUI extends BaseUI implements QuickIndexBar.OnLetterChangedListener,
        LocationChooseP.LocationChooseListener, MultiItemTypeAdapter.OnItemClickListener, AMapLocationListener, HotCityAdapter.OnHotCityListener {

    @ViewInject(R.id.et_city_search)
    EditText et_city_search;
    @ViewInject(R.id.tv_location_city)
    TextView tv_location_city;
    @ViewInject(R.id.rv_city_list)
    RecyclerView rv_city_list;

    private GameCityListAdapter gameCityListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private LocationChooseP locationChooseP;
    /**
     * Full city list delivered by the presenter; search reads from it, and the empty-query branch
     * resets header flags on it in place.
     */
    private List<GameCitysBean.DataBean.OtherCityBean> otherCity = new ArrayList<GameCitysBean.DataBean.OtherCityBean>();
    /**
     * List the adapter currently shows; click positions and letter jumps index into it, so it has
     * to be swapped together with the adapter's data.
     */
    private List<GameCitysBean.DataBean.OtherCityBean> cityLetterSearchList = new ArrayList<>();

    @ViewInject(R.id.qib)
    QuickIndexBar qib;

    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Request code for the coarse-location prompt, matched again in onRequestPermissionsResult.
     */
    private int ACCESS_COARSE_LOCATION = 0;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate() {
        StatusBarUtils.transparencyBar(this);
    }

    @Override
    protected void setControlBasis() {
        //权限
        permission();
        //设置搜索
        et_city_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves its default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideInputMethod(v);
                    search();
                    flag = true;
                }
                return flag;
            }
        });
        // Caps the query at 20 characters through the project's length filter, which is given the
        // length tip text.
        et_city_search.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, getResources().getString(R.string.et_length_tip))});
        gameCityListAdapter = new GameCityListAdapter(this, R.layout.game_city_list_item);
        rv_city_list.setAdapter(gameCityListAdapter);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_city_list.setLayoutManager(linearLayoutManager);
        // Plain rows report through onItemClick and hot-city entries through onHotCityClick; both
        // end the screen with a result.
        gameCityListAdapter.setOnItemClickListener(this);
        gameCityListAdapter.setOnHotCityListener(this);
        qib.setOnLetterChangedListener(this);
    }


    @Override
    protected void prepareData() {
        // The presenter reports back to this activity through getLocationCitySuccess.
        locationChooseP = new LocationChooseP(this, this);
        locationChooseP.getCitys();
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.tv_search_cancel, R.id.iv_search, R.id.ll_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.iv_search:
                search();
                break;
            case R.id.ll_location://所在城市
                Intent intent = new Intent(this, GameUI.class);
                // Constants.LOCATION holds whatever city the last successful fix in
                // onLocationChanged stored there.
                intent.putExtra("city", Constants.LOCATION);
                // areaType is echoed back unchanged from the intent that opened this screen.
                intent.putExtra("areaType", getIntent().getStringExtra("areaType"));
                setResult(GameUI.ResultCode, intent);
                finish();
                break;
        }
    }

    @Override
    public void getLocationCitySuccess(List<GameCitysBean.DataBean.HostCityBean> hostCity, List<GameCitysBean.DataBean.OtherCityBean> otherCity) {
        // Both fields now point at the same list object, so header-flag changes made through
        // either one show in both.
        this.cityLetterSearchList = otherCity;
        this.otherCity = otherCity;
        gameCityListAdapter.setData(otherCity);
        gameCityListAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索
     */
    public void search() {
        String searchWord = et_city_search.getText().toString().trim();
        if (!TextUtils.isEmpty(searchWord)) {
            List<GameCitysBean.DataBean.OtherCityBean> searchList = new ArrayList<GameCitysBean.DataBean.OtherCityBean>();
            // The scan starts at index 1, so the entry at index 0 is never in a result; matching
            // is a plain substring test on the city name.
            for (int i = 1; i < otherCity.size(); i++) {
                if (otherCity.get(i).getCityName().contains(searchWord)) {
                    searchList.add(otherCity.get(i));
                }
            }
            // Header flags are recomputed on the shared beans: the first match always starts a
            // group, and each later match starts one only when its spelling's first character
            // differs from the previous match's, e.g. beijing, baoding, chengdu gives true, false,
            // true.
            for (int i = 0; i < searchList.size(); i++) {
                if (i == 0) {
                    searchList.get(i).setFirstLetter(true);
                } else {
                    if (TextUtils.equals("" + searchList.get(i).getCitySpell().charAt(0), "" + searchList.get(i - 1).getCitySpell().charAt(0))) {
                        searchList.get(i).setFirstLetter(false);
                    } else {
                        searchList.get(i).setFirstLetter(true);
                    }
                }
            }
            cityLetterSearchList = searchList;
        } else {
            // An empty or blank query restores the full list and its letter headers.
            for (int i = 1; i < otherCity.size(); i++) {
                // Search rewrites the flags on these same bean objects, so they are rebuilt here
                // with index 1 forced to a header; e.g. anqing, anshan, baoding at 1..3 gives
                // true, false, true.
                otherCity.get(i).setFirstLetter(i == 1 || !TextUtils.equals("" + otherCity.get(i).getCitySpell().charAt(0), "" + otherCity.get(i - 1).getCitySpell().charAt(0)));
            }
            cityLetterSearchList = otherCity;
        }
        gameCityListAdapter.setData(cityLetterSearchList);
        gameCityListAdapter.notifyDataSetChanged();
    }


    //根据字母查找城市
    @Override
    public void letterChanged(String letter) {
        // Finds the first row of the list currently shown whose spelling starts with exactly this
        // string; the comparison is case-sensitive, index 0 is never a target, and with no match
        // the list stays where it is.
        for (int i = 1; i < cityLetterSearchList.size(); i++) {
            String firstLetter = "" + cityLetterSearchList.get(i).getCitySpell().charAt(0);
            if (TextUtils.equals(firstLetter, letter)) {
                rv_city_list.scrollToPosition(i);
                // Offset 0 pins the found row to the top, which scrollToPosition alone does not do
                // when the row is already visible.
                linearLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }


    @Override
    public void onHotCityClick(View view, String city) {
        Intent intent = new Intent(this, GameUI.class);
        intent.putExtra("city", city);
        intent.putExtra("areaType", getIntent().getStringExtra("areaType"));
        setResult(GameUI.ResultCode, intent);
        finish();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Tapping a row that carries a hot list does nothing; only rows whose hot list is null
        // return their city name.
        if (cityLetterSearchList.get(position).getHotList() == null) {
            Intent intent = new Intent(this, GameUI.class);
            intent.putExtra("city", cityLetterSearchList.get(position).getCityName());
            intent.putExtra("areaType", getIntent().getStringExtra("areaType"));
            setResult(GameUI.ResultCode, intent);
            finish();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 权限申请
     */
    @TargetApi(23)
    public void permission() {
        // If permission is already granted, positioning starts at once; otherwise it starts only
        // from the permission callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION);
        } else {
            location();
        }
    }

    /**
     * 申请成功与否的回调方法
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACCESS_COARSE_LOCATION) {
            // A denied or cancelled request, which gives empty results, leaves positioning off, so
            // the location row keeps its old text.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                location();
            }
        }
    }


    private void location() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes repeat every 2000 ms until the client is destroyed, and each success overwrites
        // the shared Constants values.
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a usable fix; the city and coordinates are stored as strings in
            // Constants, where the location row's click reads the city.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                Constants.LOCATION = amapLocation.getCity();
                Constants.LONGITUDE = amapLocation.getLongitude() + "";
                Constants.LATITUDE = amapLocation.getLatitude() + "";
                tv_location_city.setText(Constants.LOCATION);
            } else {
                //定位失败:
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if positioning was started, hence the null check; destroying it
        // stops the repeating fixes.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
