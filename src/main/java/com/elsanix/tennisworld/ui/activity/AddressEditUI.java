/*
 * Lets the user fill in or change a delivery address and submit it through AddressEditP. The
 * static start method packs an optional address bean and a mode string into the Intent.
 * setControlBasis reads them back and, when a bean is present, prefills the fields and keeps its
 * id. Tapping the location row opens a city picker that writes its choice into tv_location.
 * Tapping save validates the four fields before calling the presenter's addAddress, and the
 * presenter's reply through setAddress closes the screen.
 */
package com.elsanix.tennisworld.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airsaid.pickerviewlibrary.CityPickerView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.AddressEditBean;
import com.elsanix.tennisworld.beans.activity.AddressManageBean;
import com.elsanix.tennisworld.ui.BaseUI;

@ContentView(R.layout.address_edit_ui)
public class AddressEditUI extends BaseUI implements AddressEditP.AddressEditListener {

    // 添加地址
    public static final String FLAG_ADD = "1";
    //修改地址
    public static final String FLAG_EDIT = "2";

    @ViewInject(R.id.et_receive_person)
    private EditText et_receive_person; // 收货人
    @ViewInject(R.id.et_phone_number)
    private EditText et_phone_number;   // 手机号

    @ViewInject(R.id.rl_location)
    private RelativeLayout rl_location; // 地址
    @ViewInject(R.id.tv_location)
    private TextView tv_location;

    @ViewInject(R.id.et_address_detail)
    private EditText et_address_detail; // 门牌号

    @ViewInject(R.id.tv_save)
    private TextView tv_save; // 保存

    private AddressEditP mPresenter;
    private String token;
    /**
     * Trimmed field values, taken fresh on each save tap. addressId is filled from the bean only
     * when one was passed and stays null when adding.
     */
    private String name, phone, location, addressDetail, addressId;
    private String city = "";
    /**
     * Mode string from the Intent, compared against "1" and "2" in addressEdit. Any other value
     * means save sends nothing once validation passes.
     */
    private String type;
    private AddressManageBean.DataBean.DatasBean addressBean;

    @Override
    protected void back() {
        finish();
    }

    /**
     * Callers pass null with "1" to add, or an existing list entry with "2" to edit. The bean
     * travels as a Serializable extra under the key "bean".
     */
    public static void start(Context context, AddressManageBean.DataBean.DatasBean addressBean, String type) {
        Intent starter = new Intent(context, AddressEditUI.class);
        starter.putExtra("bean", addressBean);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.address_edit));

        // Without a logged-in user the token stays null and is still passed to the presenter on
        // save.
        if (application.getUserBean() != null) {
            token = application.getUserBean().getDatas().getToken();
        }

        type = getIntent().getStringExtra("type");
        addressBean = (AddressManageBean.DataBean.DatasBean) getIntent().getSerializableExtra("bean");
        // Prefill happens only when a bean was passed. The location label joins province and city
        // with no separator: province "A" and city "B" show "AB". That joined text is what gets
        // submitted unless the picker replaces it.
        if (addressBean != null) {
            addressId = addressBean.getAddressId();
            et_receive_person.setText(addressBean.getName());
            et_phone_number.setText(addressBean.getMobile());
            tv_location.setText(addressBean.getProvince() + addressBean.getCity());
            et_address_detail.setText(addressBean.getAddress());
        }

    }

    @Override
    protected void prepareData() {
        mPresenter = new AddressEditP(this, getActivity());

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Builds a new presenter on every resume, replacing the one created in prepareData.
        mPresenter = new AddressEditP(this, getActivity());
    }

    @OnClick({R.id.rl_location, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_location:
                ShowCityPickerView();
                break;
            case R.id.tv_save:
                addressEdit();
                break;
        }
    }

    /**
     * Reads all four fields, then stops at the first empty one in the order name, phone, location,
     * detail, and shows only that field's message. With a blank name and a blank phone, only the
     * name message appears. Input made only of spaces counts as empty because of trim.
     */
    private void addressEdit() {
        name = et_receive_person.getText().toString().trim();
        phone = et_phone_number.getText().toString().trim();
        location = tv_location.getText().toString().trim();
        addressDetail = et_address_detail.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            makeText("收货人不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            makeText("手机号不能为空");
        } else if (TextUtils.isEmpty(location)) {
            makeText("地址不能为空");
        } else if (TextUtils.isEmpty(addressDetail)) {
            makeText("请输入详细地址");
        } else {
            // Add mode sends FLAG_ADD with an empty address id. Edit mode sends FLAG_EDIT with the
            // id kept from the bean.
            if (type.equals("1")) {
                mPresenter.addAddress(token, name, phone, location, city, addressDetail, FLAG_ADD, "");
            } else if (type.equals("2")) {
                mPresenter.addAddress(token, name, phone, location, city, addressDetail, FLAG_EDIT, addressId);
            }
        }
    }

    /**
     * Builds a new picker on each tap. The selected city string overwrites tv_location, which
     * addressEdit later reads as the location.
     */
    private void ShowCityPickerView() {
        final CityPickerView mCityPickerView = new CityPickerView(this);
        mCityPickerView.setCancelTextColor(Color.GRAY);
        mCityPickerView.setCancelTextSize(18f);
        mCityPickerView.setSubmitTextColor(Color.RED);
        mCityPickerView.setSubmitTextSize(18f);
        mCityPickerView.setOnCitySelectListener(new CityPickerView.OnCitySelectListener() {
            @Override
            public void onCitySelect(String selectCity) {
                tv_location.setText(selectCity);
            }

        });
        mCityPickerView.show();
    }

    @Override
    public void setAddress(AddressEditBean.DataBean result) {
        // Any result the presenter reports closes the screen; the result object itself is not
        // read.
        finish();
    }


}
