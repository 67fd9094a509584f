/*
 * Lists the user's saved shipping addresses and, when opened for selection, returns the tapped
 * one. AddressManageP loads the list in prepareData and again in every onResume, so changes made
 * in AddressManageUI (opened from the header's right button) appear on return. Each load replaces
 * listData and builds a new adapter. With tag TAG_DETAILS, a tap returns that address as the
 * "bean" extra with RESULT_OK and closes the screen; with any other tag, taps are ignored.
 */
package com.elsanix.tennisworld.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.activity.ShippingAddressAdapter;
import com.elsanix.tennisworld.beans.activity.AddressManageBean;
import com.elsanix.tennisworld.ui.BaseUI;

import java.util.List;

/**
 * 收货地址的ui
 */
@ContentView(R.layout.shipping_address_ui)
public class ShippingAddressUI extends BaseUI implements AddressManageP.AddressManageListener,
        ShippingAddressAdapter.OnItemListener {
    
    @ViewInject(R.id.rlv_address)
    private RecyclerView rlv_address;
    
    private AddressManageP mPresenter;
    private ShippingAddressAdapter mAdapter;
    
    /**
     * Stays "" when no user bean is stored, and the list request is still sent with the empty
     * token.
     */
    private String token = "";
    private int mPage = 1;
    /**
     * Page 1 with a limit of "999" loads the whole list in one request; no further pages are ever
     * asked for.
     */
    private String mLimit = "999";
    
    /**
     * Read from the "tag" extra; it decides whether tapping an item returns a result.
     */
    private String tag;
    private List<AddressManageBean.DataBean.DatasBean> listData;
    
    // 进入地址管理并返回
    public static final String TAG_DETAILS = "1";
    // 进入地址管理不返回
    public static final String TAG_CENTER = "2";
    
    @Override
    protected void back() {
        finish();
    }
    
    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.shipping_address));
        rightVisible(getResources().getString(R.string.manage));
        if (MyApplication.getUserBean() != null) {
            token = MyApplication.getUserBean().getDatas().getToken();
        }
        tag = getIntent().getStringExtra("tag");
        // Created here because prepareData and onResume both call it.
        mPresenter = new AddressManageP(this, getActivity());
        rlv_address.setLayoutManager(new LinearLayoutManager(this));
    }
    
    @Override
    protected void prepareData() {
        mPresenter.addressManageList(mPage, mLimit, token);
    }
    
    @Override
    public void onLoadOver() {
    
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, for example after returning from
        // AddressManageUI.
        mPresenter.addressManageList(mPage, mLimit, token);
    }
    
    @OnClick({R.id.ll_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                // 管理
                Intent intent = new Intent(this, AddressManageUI.class);
                startActivity(intent);
                break;
        }
    }
    
    @Override
    public void setAddressManage(List<AddressManageBean.DataBean.DatasBean> listData) {
        // Kept so onItemClick can look up the tapped address by adapter position; it must be the
        // same list the adapter shows.
        this.listData = listData;
        mAdapter = new ShippingAddressAdapter(listData);
        rlv_address.setAdapter(mAdapter);
        mAdapter.setOnItemListener(this);
    }
    
    /**
     * Left empty; this screen never sets a default address or deletes one.
     */
    @Override
    public void setDefault(AddressManageBean.DataBean result, int position) {
    
    }
    
    @Override
    public void setDeleteAddress(int position) {
    
    }
    
    @Override
    public void onItemClick(View view, int position) {
        // Only the selection mode (TAG_DETAILS) returns the address; TAG_CENTER and a missing tag
        // do nothing on tap.
        if (TextUtils.equals(tag, TAG_DETAILS)) {
            AddressManageBean.DataBean.DatasBean addressBean = listData.get(position);
            Intent intent = new Intent();
            intent.putExtra("bean", addressBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
