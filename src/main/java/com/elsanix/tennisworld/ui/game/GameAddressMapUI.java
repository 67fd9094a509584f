/*
 * Lets the user pick a match venue and sends it back to the caller. Start values come from the
 * intent extras. With coarse-location permission, a location client's fix fills in the city and
 * coordinates, but only where they are still empty. A keyword search, started from the keyboard's
 * search action or the search icon, queries AMap POIs in the typed city and fills the list;
 * tapping a result copies its name, snippet, city and point into the form. The latitude and
 * longitude fields are shared by these paths, and whichever writes last is what confirm returns.
 */
package com.elsanix.tennisworld.ui.game;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.AddressSearchAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择比赛地址：按关键字搜索场馆（高德POI），或手动填写城市、场馆和详细地址。
 * 确定后以 ResultCode(22) 返回 latitude、longitude、address（场馆）、addressDetail 和 city
 */
@ContentView(R.layout.game_address_map_ui)
public class GameAddressMapUI extends BaseUI implements AMapLocationListener, PoiSearch.OnPoiSearchListener,
        MultiItemTypeAdapter.OnItemClickListener {

    @ViewInject(R.id.et_address_search)
    EditText et_address_search;
    @ViewInject(R.id.rv_address)
    RecyclerView rv_address;
    @ViewInject(R.id.et_city)
    EditText et_city;
    @ViewInject(R.id.et_stadium)
    EditText et_stadium;
    @ViewInject(R.id.et_address_detail)
    EditText et_address_detail;
    @ViewInject(R.id.tv_location_tip)
    TextView tv_location_tip;

    /**
     * Passed to setResult on confirm instead of RESULT_OK, so the caller must compare against this
     * value.
     */
    public static final int ResultCode = 22;
    /**
     * Request code for the location permission, matched only in onRequestPermissionsResult.
     */
    private static final int ACCESS_COARSE_LOCATION = 0;

    private AddressSearchAdapter addressSearchAdapter;
    /**
     * Holds the items on show, so onItemClick can map a position back to its PoiItem. Each search
     * answer replaces it.
     */
    private List<PoiItem> poiList = new ArrayList<>();
    private AMapLocationClient mlocationClient;

    /**
     * Venue coordinates. 0,0 counts as not known yet, which lets the first location fix fill them
     * in.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.game_address_choose));
        // Missing extras default to 0, so a fresh pick starts with no coordinates.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        et_stadium.setText(getIntent().getStringExtra("address"));
        // The search, city and stadium fields share the same limit of 20; the detail field has no
        // filter.
        et_address_search.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, getResources().getString(R.string.et_length_tip))});
        et_city.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, getResources().getString(R.string.et_length_tip))});
        et_stadium.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, getResources().getString(R.string.et_length_tip))});
        et_address_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideInputMethod(v);
                    search();
                    return true;
                }
                return false;
            }
        });
        addressSearchAdapter = new AddressSearchAdapter(this, R.layout.game_address_search_item);
        rv_address.setLayoutManager(new LinearLayoutManager(this));
        rv_address.setAdapter(addressSearchAdapter);
        addressSearchAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        // Location starts here only when permission is already held. Otherwise it waits for the
        // grant, and after a refusal the user must type the city and coordinates stay as given.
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
        // The client is kept in a field so onDestroy can release it.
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
        // Error code 0 is AMap's success value; any other code is only logged.
        if (amapLocation.getErrorCode() == 0) {
            tv_location_tip.setText(getResources().getString(R.string.game_location_now) + amapLocation.getCity());
            // 没有选过地址时，以当前位置为默认的城市和坐标
            if (TextUtils.isEmpty(et_city.getText().toString().trim())) {
                et_city.setText(amapLocation.getCity());
            }
            // Exactly 0,0 counts as unset. Example: opened with 31.2 and 121.4 from the intent, a
            // fix changes only the tip and perhaps the city, not the coordinates.
            if (latitude == 0 && longitude == 0) {
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
            }
        } else {
            Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
        }
    }

    /**
     * 在所填城市内按关键字搜索场馆
     */
    private void search() {
        String keyWord = et_address_search.getText().toString().trim();
        // An empty keyword stops here with a toast, before any dialog opens.
        if (TextUtils.isEmpty(keyWord)) {
            makeText(getResources().getString(R.string.game_address_search_null));
            return;
        }
        // The dialog stays up until onPoiSearched dismisses it, on success or failure.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The category is empty, so only the keyword and the typed city, which may itself be
        // empty, narrow the query.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", et_city.getText().toString().trim());
        // Only the first page of at most 20 results is fetched; there is no paging.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        Utils.getUtils().dismissDialog();
        if (rCode == AMapException.CODE_AMAP_SUCCESS && poiResult != null && poiResult.getPois() != null) {
            poiList = poiResult.getPois();
            if (poiList.isEmpty()) {
                makeText(getResources().getString(R.string.game_address_search_empty));
            }
        } else {
            // A failure or null result swaps in an empty list, so old results disappear and
            // positions stay in step with the adapter.
            poiList = new ArrayList<>();
            makeText(getResources().getString(R.string.game_address_search_fail));
        }
        // Adapter and poiList hold the same list, which keeps positions in onItemClick valid.
        addressSearchAdapter.setData(poiList);
        addressSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        PoiItem poiItem = poiList.get(position);
        et_stadium.setText(poiItem.getTitle());
        et_address_detail.setText(poiItem.getSnippet());
        // An item without a city name keeps the city already typed.
        if (!TextUtils.isEmpty(poiItem.getCityName())) {
            et_city.setText(poiItem.getCityName());
        }
        LatLonPoint point = poiItem.getLatLonPoint();
        // Without a point the earlier coordinates stay, whether they came from the intent, a
        // location fix or an earlier pick.
        if (point != null) {
            latitude = point.getLatitude();
            longitude = point.getLongitude();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @OnClick({R.id.iv_search, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                InputMethodUtils.hideInputMethod(view);
                search();
                break;
            case R.id.bt_confirm:
                // City and stadium are required; the detail may be empty. Coordinates are sent as
                // they stand, even 0,0 if nothing set them.
                String city = et_city.getText().toString().trim();
                String stadium = et_stadium.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    makeText(getResources().getString(R.string.game_address_city_null));
                } else if (TextUtils.isEmpty(stadium)) {
                    makeText(getResources().getString(R.string.game_address_stadium_null));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("address", stadium);
                    intent.putExtra("addressDetail", et_address_detail.getText().toString().trim());
                    intent.putExtra("city", city);
                    setResult(ResultCode, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if location was started, so without permission it can be null.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
