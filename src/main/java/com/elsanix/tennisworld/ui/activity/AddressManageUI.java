/*
 * Shows the user's delivery addresses in a RecyclerView and handles the row actions reported by
 * AddressManageAdapter. It asks AddressManageP for the list in prepareData and again on every
 * resume, and each list reply builds a new adapter over the returned list. Row taps for default,
 * edit and delete read the entry at the given position from listData, so listData must already
 * hold the last loaded list. Adding or editing opens AddressEditUI with mode "1" or "2". Setting a
 * default reloads the whole list, while a delete removes the row locally.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.activity.AddressManageAdapter;
import com.elsanix.tennisworld.beans.activity.AddressManageBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;

import java.util.List;

/**
 * Title:AddressManageUI
 * <p>
 * Description:地址管理界面
 */
@ContentView(R.layout.address_manage_ui)
public class AddressManageUI extends BaseUI implements AddressManageP.AddressManageListener, AddressManageAdapter.AddressManageListener {
    @ViewInject(R.id.tv_add_address)
    private TextView tv_add_address; // 添加新地址
    @ViewInject(R.id.rv_address_manage)
    private RecyclerView rv_address_manage; // 地址管理列表
    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;

    private AddressManageP mPresenter;
    private String token = "";
    /**
     * Every load asks for page 1 with limit "999". No later page is ever requested here.
     */
    private int mPage = 1;
    private String mLimit = "999";
    private AddressManageAdapter mAdapter;
    /**
     * The same list object that was given to the current adapter. Positions from adapter callbacks
     * index into it.
     */
    private List<AddressManageBean.DataBean.DatasBean> listData;
    private String isDefault, addressId;
    /**
     * Fixed value sent as the type argument of every delete request.
     */
    private String type = "3";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.address_manage));

        // With no logged-in user the token keeps its initial empty string.
        if (application.getUserBean() != null) {
            token = application.getUserBean().getDatas().getToken();
        }
        mPresenter = new AddressManageP(this, getActivity());

        rv_address_manage.setLayoutManager(new LinearLayoutManager(this));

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

        // Reloading on resume makes additions and edits done in AddressEditUI show up when the
        // user returns.
        mPresenter.addressManageList(mPage, mLimit, token);
    }

    @OnClick(R.id.tv_add_address)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                AddressEditUI.start(this, null, "1");
                break;
        }
    }

    /**
     * Each reply replaces the adapter rather than updating it, so the listener has to be attached
     * again to the new adapter.
     */
    @Override
    public void setAddressManage(List<AddressManageBean.DataBean.DatasBean> list) {
        listData = list;

        mAdapter = new AddressManageAdapter(list);
        rv_address_manage.setAdapter(mAdapter);

        mAdapter.setAddressManageListener(this);
    }

    @Override
    public void setDefault(AddressManageBean.DataBean result, int position) {
        // The returned result and position are ignored. The full list is fetched again so that
        // every row's default state comes from the server.
        mPresenter.addressManageList(mPage, mLimit, token);
    }

    @Override
    public void onDefaultListener(View view, final int position) {
        isDefault = listData.get(position).getIsDefault();
        addressId = listData.get(position).getAddressId();
        mPresenter.defaultAddress(addressId, token, position);
    }

    @Override
    public void onEditListener(View view, final int position) {
        addressId = listData.get(position).getAddressId();
        AddressManageBean.DataBean.DatasBean addressBean = listData.get(position);
        AddressEditUI.start(this, addressBean, "2");

    }

    @Override
    public void onDeleteListener(View view, final int position) {

        // The request is sent only after the user confirms the dialog, and the address id is read
        // from the row position at the moment of confirming.
        CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.delete_tip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressId = listData.get(position).getAddressId();
                mPresenter.deleteAddress(token, addressId, type, position);
            }
        });
    }

    @Override
    public void setDeleteAddress(int position) {
        // Removes the row locally with no reload. Deleting position 1 of three rows leaves two,
        // and the row that was at position 2 moves to position 1.
        listData.remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
