/*
 * Checkout screen: it reads a JSON list of goods from its launching intent, sums and shows the
 * total price, preselects a delivery address, and submits an order through ActivitySettlementP
 * before opening PaymentUI with the order that comes back. The presenter answers through
 * setAddressManage and setCreateOrder. addressId is shared state: setAddressManage or the address
 * picker in onActivityResult fills it, onResume reloads addresses only while it is null, and
 * createParams sends it with the order. prepareData hands goodsList to the adapter, so it expects
 * setControlBasis to have parsed the list already.
 */
package com.elsanix.tennisworld.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.activity.GoodsSettlementAdapter;
import com.elsanix.tennisworld.beans.activity.AddressManageBean;
import com.elsanix.tennisworld.beans.activity.SettlementBean;
import com.elsanix.tennisworld.beans.mine.MineShoppingBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.goods_settlement_ui)
public class GoodsSettlementUI extends BaseUI implements ActivitySettlementP.ActivitySettlementListener {

    @ViewInject(R.id.rv_goods)
    private RecyclerView rv_goods;
    @ViewInject(R.id.tv_add_address)
    private TextView tv_add_address;
    @ViewInject(R.id.rl_shipping_address)
    private RelativeLayout rl_shipping_address;
    @ViewInject(R.id.tv_submit_order)
    private TextView tv_submit_order;
    @ViewInject(R.id.tv_total_prices)
    private TextView tv_total_prices;
    @ViewInject(R.id.tv_goods_name)
    private TextView tv_goods_name;
    @ViewInject(R.id.tv_goods_price)
    private TextView tv_goods_price;
    @ViewInject(R.id.tv_goods_num)
    private TextView tv_goods_num;
    @ViewInject(R.id.tv_specification)
    private TextView tv_specification;
    @ViewInject(R.id.tv_receive_person)
    private TextView tv_receive_person;
    @ViewInject(R.id.tv_phone_number)
    private TextView tv_phone_number;
    @ViewInject(R.id.tv_receive_address)
    private TextView tv_receive_address;
    @ViewInject(R.id.et_goods_message)
    private EditText et_goods_message;

    /**
     * Intent extra key whose value is FLAG_DETAILS or FLAG_CART; createParams uses it to choose
     * between the single-product order request and the cart order request.
     */
    public static final String TYPE_FROM = "type_from";
    public static final String FLAG_DETAILS = "1"; /*商品详情购买*/
    public static final String FLAG_CART = "2"; /*购物车购买*/
    private String flag;
    private String goodsName;
    private String specification;
    private String goodsPrice;
    private String goodsNum;
    private String goodsId = "";
    private String businessType = "2";
    private String num = "1";
    private String settlementType = "1";
    private String cartId = "";
    private String specificationId;
    private String token = "";
    /**
     * Id of the address on screen; null until setAddressManage or onActivityResult sets it.
     */
    private String addressId;
    private String isDefault;
    private AddressManageBean.DataBean.DatasBean addressBean;
    private GoodsSettlementAdapter mAdapter;
    /**
     * Request code for the address picker opened from rl_shipping_address, checked again in
     * onActivityResult.
     */
    private int REQUEST_CODE = 1;
    private int mPage = 1;
    private String mLimit = "999";
    private ActivitySettlementP mPresenter;
    private List<AddressManageBean.DataBean.DatasBean> listData;
    /**
     * Running sum filled by the loop in setControlBasis; it starts at zero so that one pass gives
     * the total.
     */
    private double total = 0.00;
    public static final String GOOD_LIST = "goodList";
    /**
     * Static handle on the live checkout screen, set in setControlBasis and cleared in onDestroy,
     * so it is null whenever no instance is alive.
     */
    public static GoodsSettlementUI goodsSettlementInstance;
    private List<MineShoppingBean.DataBean.DatasBean> goodsList = new ArrayList<MineShoppingBean.DataBean.DatasBean>();

    /**
     * 返回
     */
    @Override
    protected void back() {
        finish();
    }

    /**
     * goodId is not a single id: setControlBasis parses it as a JSON array of goods under
     * GOOD_LIST. type_from should be FLAG_DETAILS or FLAG_CART.
     */
    public static void start(Context context, String goodId, String type_from) {
        Intent intent = new Intent(context, GoodsSettlementUI.class);
        intent.putExtra(GOOD_LIST, goodId);
        intent.putExtra(TYPE_FROM, type_from);
        context.startActivity(intent);
    }

    /**
     * 设置控件基础
     */
    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.goods_settlement));
        goodsSettlementInstance = this;
        if (MyApplication.getUserBean() != null) {
            // With no logged-in user the token keeps its initial value and is still sent with
            // every request.
            token = MyApplication.getUserBean().getDatas().getToken();
        }
        rv_goods.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        // 获取传递来的数据
        flag = getIntent().getStringExtra(TYPE_FROM);
        String goods = getIntent().getStringExtra(GOOD_LIST);
        // Replaces the empty initial list with the goods passed in by start; the adapter and
        // createParams both read this list.
        goodsList = JSON.parseArray(goods, MineShoppingBean.DataBean.DatasBean.class);
        for (int i = 0; i < goodsList.size(); i++) {
            int goodsNum = goodsList.get(i).getNum();
            // A quantity of zero or less is priced as one item, e.g. num 2 at 10.5 plus num 0 at 3
            // gives 21 + 3 = 24, shown as 24.00.
            if (goodsNum <= 0) {
                goodsNum = 1;
            }
            double goodsPrice = goodsList.get(i).getnPrice();
            total = total + (goodsNum * goodsPrice);
        }
        // The "0.00" pattern always yields two decimal digits, which the span offsets in
        // getTotalPrice depend on.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tv_total_prices.setText(getTotalPrice("总价：￥" + decimalFormat.format(total)));
    }

    /**
     * 设置总价格字体大小
     */
    public SpannableString getTotalPrice(String total) {
        SpannableString price_text = new SpannableString(total);
        // Sizes the label by fixed positions: characters 0–3 are the three-character prefix, 3–4
        // the currency sign, then the integer part with the point, then the last two decimals. For
        // "总价：￥24.00" (length 10) the large dm030 span covers 4–8 ("24.") and 8–10 ("00") goes
        // back to dm026.
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The string must be at least six characters long, or the end offset falls before the
        // start and setSpan rejects the range.
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 4, total.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), total.length() - 2, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }

    /**
     * 准备数据
     */
    @Override
    protected void prepareData() {
        // onResume calls this presenter, so it has to exist before the first resume.
        mPresenter = new ActivitySettlementP(this, getActivity());
        mAdapter = new GoodsSettlementAdapter(goodsList);
        rv_goods.setAdapter(mAdapter);
        rv_goods.setNestedScrollingEnabled(false);
    }

    @Override
    public void onLoadOver() {
        /**
         * 加载数据完毕
         */
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until an address is shown (none yet, or one added from 添加地址), page 1 with a limit of
        // 999 fetches the whole address list in one request. The result arrives in setAddressManage.
        if (addressId == null) {
            // addressId stays null when the list comes back empty, so each later resume asks
            // again.
            mPresenter.addressManageList(mPage, mLimit, token);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsSettlementInstance = null;
    }

    @OnClick({2131755661, 2131755179, 2131755155, 2131755156, 2131755157, 2131755192})
    public void onClick(View view) {
        // Only these three ids reach a case; any other id in the annotation falls through without
        // action.
        switch (view.getId()) {
            case R.id.tv_submit_order:
                //提交订单
                String phone_number = tv_phone_number.getText().toString().trim();
                // The phone field is filled only when an address is shown, so an empty value means
                // no address is shown yet; the dialog's listener does nothing beyond dismissing.
                if (phone_number.isEmpty()) {
                    CustomDialogUtils.getInstance().createCustomDialog(this, "请添加地址", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    createParams();
                }

                break;
            case R.id.tv_add_address:
                //添加地址
                startActivity(new Intent(this, ShippingAddressUI.class));
                break;
            case R.id.rl_shipping_address:
                //地址管理
                Intent intent = new Intent(this, ShippingAddressUI.class);
                // Opened for a result; onActivityResult reads the chosen address from the "bean"
                // extra.
                intent.putExtra("tag", "1");
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls onActivityResult before onResume, so addressId is set before onResume
        // checks it, and the picked address is not replaced by the default from a reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                addressBean = (AddressManageBean.DataBean.DatasBean) data.getSerializableExtra("bean");
                tv_receive_person.setText("收货人：" + addressBean.getName());
                tv_phone_number.setText(addressBean.getMobile());
                tv_receive_address.setText("收货地址：" + addressBean.getProvince() + addressBean.getAddress());
                addressId = addressBean.getAddressId();
            }
        }
    }

    private void createParams() {
        String message = et_goods_message.getText().toString().trim();
        // The detail-page purchase sends only the first item in goodsList, with settlementType
        // "1".
        if (TextUtils.equals(flag, FLAG_DETAILS)) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("token", token);
            hashMap.put("productId", goodsList.get(0).getProductId());
            hashMap.put("businessType", businessType);
            hashMap.put("specificationId", goodsList.get(0).getSpecificationId());
            hashMap.put("num", String.valueOf(goodsList.get(0).getNum()));
            hashMap.put("settlementType", "1");
            hashMap.put("message", message);
            hashMap.put("addressId", addressId);
            mPresenter.createOrder(hashMap);
        } else if (TextUtils.equals(flag, FLAG_CART)) {
            // The cart purchase joins every item's quantity and cart id into comma lists, kept in
            // the same order, with settlementType "2".
            StringBuffer NumberBuffer = new StringBuffer();
            StringBuffer CartIdBuffer = new StringBuffer();
            for (MineShoppingBean.DataBean.DatasBean itemBean : goodsList) {
                NumberBuffer.append(itemBean.getNum() + ",");
                CartIdBuffer.append(itemBean.getCartId() + ",");
            }
            String num_result = NumberBuffer.toString();
            String cartId_result = CartIdBuffer.toString();

            // Drops the trailing comma, e.g. quantities 2 and 1 build "2,1," and are sent as
            // "2,1". This needs at least one item in goodsList.
            String goodsNum = num_result.subSequence(0, num_result.length() - 1).toString();
            String cartIds = cartId_result.subSequence(0, cartId_result.length() - 1).toString();

            Log.i("goodsNum", goodsNum);
            Log.i("cartIds", cartIds);
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("token", token);
            hashMap.put("businessType", businessType);
            hashMap.put("num", goodsNum);
            hashMap.put("settlementType", "2");
            hashMap.put("message", message);
            hashMap.put("cartId", cartIds);
            hashMap.put("addressId", addressId);
            mPresenter.createOrder(hashMap);
        }
    }

    @Override
    public void setCreateOrder(SettlementBean.DataBean result) {
        /**
         * 生成订单
         */
        String traceNO = result.getTraceNo();
        String price = result.getAmount();
        String orderId = result.getOrderId();
        // The server's trace number, amount and order id are handed straight to the payment
        // screen.
        PaymentUI.start(this, traceNO, price, orderId);
    }

    @Override
    public void setAddressManage(List<AddressManageBean.DataBean.DatasBean> list) {
        /**
         * 得到收货地址
         */
        if (list != null) {
            // Walks the list: each non-default entry shows list[0], and the first entry marked "1"
            // replaces it and stops the walk. For isDefault values ["0","1"], the first pass shows
            // entry 0 and the second shows entry 1 and returns. With no "1", entry 0 stays. An
            // empty list changes nothing.
            String[] arrays = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                arrays[i] = list.get(i).getIsDefault();
                if (arrays[i].equals("1")) {
                    tv_receive_person.setText("收货人：" + list.get(i).getName());
                    tv_phone_number.setText(list.get(i).getMobile());
                    tv_receive_address.setText("收货地址：" + list.get(i).getProvince() + list.get(i).getAddress());
                    addressId = list.get(i).getAddressId();
                    return;
                } else {
                    tv_receive_person.setText("收货人：" + list.get(0).getName());
                    tv_phone_number.setText(list.get(0).getMobile());
                    tv_receive_address.setText("收货地址：" + list.get(0).getProvince() + list.get(0).getAddress());
                    addressId = list.get(0).getAddressId();
                }
            }

        }
    }

}
