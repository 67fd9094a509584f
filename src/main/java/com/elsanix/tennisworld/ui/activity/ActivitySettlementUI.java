/*
 * Checkout screen for a single activity. It shows the name, image and price passed in by start,
 * lets the user build an attendee list through a popup, and keeps a total of unit price times
 * attendee count. createParams submits the order through ActivitySettlementP. Attendees live in
 * data, which the RecyclerView adapter displays and createParams joins into comma-separated
 * fields. One AddFigurePop serves both adding and editing: the type passed to showAddFigure tells
 * entryClick which path to take, and onEdit stores the row index as the popup's tag. When the
 * presenter reports a created order, the screen opens PaymentUI with it.
 */
package com.elsanix.tennisworld.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.activity.ActionFigureAdapter;
import com.elsanix.tennisworld.beans.activity.AddFigureBean;
import com.elsanix.tennisworld.beans.activity.AddressManageBean;
import com.elsanix.tennisworld.beans.activity.SettlementBean;
import com.elsanix.tennisworld.pop.AddFigurePop;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 结算页面ui
 */
@ContentView(R.layout.activity_settlement_ui)
public class ActivitySettlementUI extends BaseUI implements AddFigurePop.AddFigureListener, ActionFigureAdapter.AddFigureListener, ActivitySettlementP.ActivitySettlementListener {

    /**
     * 全局实例 控制自身生命周期
     */
    public static ActivitySettlementUI activitySettlementInstance;

    /**
     * Intent extra keys: start writes them and setControlBasis reads them back, so both sides must
     * use these same constants.
     */
    private static final String NAME = "name";
    private static final String ACTIVITY_IMG = "activityImg";
    private static final String PRICE = "price";
    private static final String PRODUCT_ID = "productId";
    private static final String SPECIFICATION_ID = "specificationId";
    private static final String CART_ID = "cartId";

    @ViewInject(R.id.rl_activity_settlement)
    private RelativeLayout rl_activity_settlement;//结算界面根布局
    @ViewInject(R.id.tv_goods_img)
    private ImageView tv_goods_img;//活动图片
    @ViewInject(R.id.tv_activity_name)
    private TextView tv_activity_name;//活动名称
    @ViewInject(R.id.tv_activity_price)
    private TextView tv_activity_price;//活动价格
    @ViewInject(R.id.tv_add_figure)
    private TextView tv_add_figure;//添加人员
    @ViewInject(R.id.rv_action_figure)
    private RecyclerView rv_action_figure;//添加人员列表
    @ViewInject(R.id.et_message)
    private EditText et_message;//留言
    @ViewInject(R.id.tv_name)
    private TextView tv_name;//真实姓名
    @ViewInject(R.id.tv_total_prices)
    private TextView tv_total_prices;//总价格
    @ViewInject(R.id.tv_submit_order)
    private TextView tv_submit_order;//提交订单

    private ActionFigureAdapter mAdapter;//活动添加人mediarecyclerview适配器
    /**
     * Attendees in the order they were added. The adapter, the total price and the joined order
     * fields all read this list, and edit and delete address entries by their index here.
     */
    private List<AddFigureBean> data = new ArrayList<>();//活动添加人员信息 列表数据
    private AddFigurePop addFigurePop;//活动添加人员 pop
    private EditText etName;//活动添加人姓名
    private EditText etPhone;//活动添加人手机号

    private String activityName;//活动名称
    private String activityPrice;//活动价格
    private String activityImg;//活动图片
    private String activityId;//活动id
    private String specificationId;//规格id
    private String cartId;//购物车id

    private ActivitySettlementP mPresenter;//订单结算p

    /**
     * Stays empty when no user is logged in, and is then sent as an empty token.
     */
    private String token = "";//登陆成功标识
    /**
     * This value and the two below are sent with every order unchanged; nothing on this screen
     * reassigns them.
     */
    private String businessType = "1";//业务类型 默认值为1
    private String num = "1";//个数 默认1
    private String settlementType = "1";//结算方式 默认1
    /**
     * Popup mode passed to showAddFigure and returned through entryClick: 1 adds a new attendee, 2
     * edits an existing one.
     */
    private int TYOE_ONE = 1;//添加人类型
    private int TYOE_TWO = 2;//编辑人类型

    @Override
    protected void back() {
        this.finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.activity_settlement));

        // Publishes the live screen through a static field; onDestroy clears it again.
        activitySettlementInstance = this;

        if (this.application.getUserBean() != null) {
            token = this.application.getUserBean().getDatas().getToken();//获取登陆成功标识
        }

        // The popup is built once here, and the click handlers reuse the same instance afterwards.
        rv_action_figure.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
        initAddFigurePop();

        //获取上个界面数据
        activityName = getIntent().getStringExtra(NAME);
        activityImg = getIntent().getStringExtra(ACTIVITY_IMG);
        // getStringExtra returns null when the extra is missing. The price must parse as a number,
        // because prepareData, entryClick and onDelete all pass it to Double.valueOf.
        activityPrice = getIntent().getStringExtra(PRICE);
        activityId = getIntent().getStringExtra(PRODUCT_ID);
        specificationId = getIntent().getStringExtra(SPECIFICATION_ID);
        cartId = getIntent().getStringExtra(CART_ID);

        //p层初始化
        mPresenter = new ActivitySettlementP(this, getActivity());
    }

    /**
     * @param name
     * @param activityImg
     * @param price
     * @param pId
     * @param specificationId
     * @param cartId
     */
    public static void start(Context context, String name, String activityImg, String price, String pId, String specificationId, String cartId) {
        // Builds the launch intent with the same keys setControlBasis reads, so callers that go
        // through here always supply matching extras.
        Intent starter = new Intent(context, ActivitySettlementUI.class);
        starter.putExtra(NAME, name);
        starter.putExtra(ACTIVITY_IMG, activityImg);
        starter.putExtra(PRICE, price);
        starter.putExtra(PRODUCT_ID, pId);
        starter.putExtra(SPECIFICATION_ID, specificationId);
        starter.putExtra(CART_ID, cartId);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        tv_activity_name.setText(activityName);
        // The image path is resolved through ToolUtils.getPicLoad, then loaded with the square
        // config.
        ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, activityImg), tv_goods_img, ImageGlideUtils.squareConfig);
        // Formats to two decimals before styling, e.g. "12.5" becomes "￥12.50". This matters
        // because getPriceText treats the last two characters as the cents.
        tv_activity_price.setText(getPriceText("￥" + new DecimalFormat("0.00").format(Double.valueOf(activityPrice))));

        mAdapter = new ActionFigureAdapter();
        rv_action_figure.setAdapter(mAdapter);
        // After each add, entryClick passes data to the adapter again; edits and deletes only call
        // notifyDataSetChanged.
        mAdapter.setData(data);
        rv_action_figure.setNestedScrollingEnabled(false);
        mAdapter.setAddFigureListener(this);
    }

    @Override
    public void onLoadOver() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the static reference so it no longer points at a destroyed screen.
        activitySettlementInstance = null;
    }

    @OnClick({R.id.tv_add_figure, R.id.tv_submit_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_figure://添加人员
                if (null != addFigurePop) {
                    // Clears the popup's fields so a new attendee does not start with values left
                    // over from an earlier add or edit.
                    addFigurePop.clean();
                }

                showAddFigure(TYOE_ONE);// 1 是添加
                break;
            case R.id.tv_submit_order://提交订单
                createParams();
                break;
        }
    }

    /**
     * 请求订单生成时候填写的参数
     */
    private void createParams() {
        String message = et_message.getText().toString().trim();
        StringBuffer nameBuffer = new StringBuffer();
        StringBuffer phoneBuffer = new StringBuffer();
        // Each attendee appends "name," and "phone,", so attendees A and B give "A,B," before the
        // trailing comma is cut.
        for (AddFigureBean bean : data) {
            nameBuffer.append(bean.getName() + ",");
            phoneBuffer.append(bean.getPhone() + ",");
        }
        String name = nameBuffer.toString();
        String phone = phoneBuffer.toString();

        // With no attendees both strings are empty, so a dialog asks the user to add people and
        // nothing is sent. Every attendee adds at least a comma, so past this check the cut below
        // always has a character to remove.
        if (name.isEmpty() && phone.isEmpty()) {//数量
            CustomDialogUtils.getInstance().createCustomDialog(this, "请先添加人数", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return;
        }
        // 去掉末尾的逗号
        String userName = name.subSequence(0, name.length() - 1).toString();
        String userMobile = phone.subSequence(0, phone.length() - 1).toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("productId", activityId);
        params.put("businessType", businessType);
        params.put("specificationId", specificationId);
        params.put("num", num);
        params.put("settlementType", settlementType);
        params.put("userName", userName);
        params.put("userMobile", userMobile);
        params.put("message", message);
        params.put("cartId", cartId);

        //p层提交提交订单的所有参数
        mPresenter.createOrder(params);
    }

    /**
     * 弹出添加人员对话 框与关闭判断
     *
     * @param type
     */
    private void showAddFigure(int type) {
        // The type is set before showing so that entryClick later knows whether to add or edit.
        addFigurePop.setType(type);
        // Works as a toggle: if the popup is already visible it is closed instead, and its dismiss
        // listener restores the window alpha.
        if (!addFigurePop.isShowing()) {
            // Centred on the root layout and shifted 100 pixels upward.
            addFigurePop.showAtLocation(rl_activity_settlement, Gravity.CENTER, 0, -100);
            // Dims the whole window to 30% opacity while the popup is up.
            backgroundAlpha(0.3f);
        } else {
            addFigurePop.dismiss();
        }
    }

    /**
     * 初始化 添加人员与编辑人员 对话框
     */
    private void initAddFigurePop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View categoryView = mLayoutInflater.inflate(R.layout.pop_add_figure, null);
        addFigurePop = new AddFigurePop(categoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        addFigurePop.setmListener(this);
        // Every dismissal, whether from close, confirm or the toggle, restores full opacity here,
        // so callers only need to dim.
        addFigurePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changing the alpha on the attributes object has no effect until setAttributes applies it
        // to the window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void closeClick(View view, int types) {
        // Closing only dismisses the popup; no attendee is added or changed.
        addFigurePop.dismiss();
    }

    @Override
    public void entryClick(String name, String phone, int types) {
        AddFigureBean bean;
        // Add path: both fields must be non-empty, otherwise a toast asks for them and the popup
        // stays open.
        if (types == TYOE_ONE) {
            if (name.isEmpty() || phone.isEmpty()) {
                makeText("请添加人数");
            } else {
                bean = new AddFigureBean(name, phone);
                data.add(bean);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
                addFigurePop.dismiss();
            }
        } else if (types == TYOE_TWO) {
            // Edit path: the tag holds the list index stored by onEdit, and the existing entry is
            // changed in place.
            int position = (int) addFigurePop.getTag();
            bean = data.get(position);
            bean.setName(name);
            bean.setPhone(phone);
            mAdapter.notifyDataSetChanged();
            addFigurePop.dismiss();
        }
        // The total is recomputed after either path, even when an add was rejected; e.g. a unit
        // price of 30 with 3 attendees shows "总价：￥90.00".
        tv_total_prices.setText(getTotalPrice("总价：￥" + new DecimalFormat("0.00").format(Double.valueOf(activityPrice) * data.size())));
    }

    @Override
    public void onEdit(View view, int position) {
        // Reads the row's current values so the popup opens pre-filled with them.
        String name = data.get(position).getName();
        String phone = data.get(position).getPhone();
        showAddFigure(TYOE_TWO);//type 2  是编辑
        // The index of the tapped row is kept as the popup's tag, and entryClick reads it back on
        // confirm.
        addFigurePop.edit(name, phone);
        addFigurePop.setTag(position);
    }

    @Override
    public void onDelete(View view, int position) {
        // Nothing is removed until the user confirms. Confirming removes the row at position and
        // recomputes the total, which becomes "总价：￥0.00" after the last attendee is deleted.
        CustomDialogUtils.getInstance().createCustomDialog(this, "是否删除人员?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.remove(position);
                mAdapter.notifyDataSetChanged();
                tv_total_prices.setText(getTotalPrice("总价：￥" + new DecimalFormat("0.00").format(Double.valueOf(activityPrice) * data.size())));
            }
        });
    }

    /**
     * 服务层返回 订单生成信息
     *
     * @param result
     */
    @Override
    public void setCreateOrder(SettlementBean.DataBean result) {
        // The trace number, amount and order id of the created order are the three values
        // PaymentUI.start takes.
        String traceNO = result.getTraceNo();
        String price = result.getAmount();
        String orderId = result.getOrderId();

        //成功后跳转到 支付页面
        PaymentUI.start(this, traceNO, price, orderId);
    }

    @Override
    public void setAddressManage(List<AddressManageBean.DataBean.DatasBean> list) {

    }

    /**
     * Styles strings like "￥12.50": the first character and the last two use dm026, and everything
     * between uses dm030, so "12." appears larger. The input needs at least three characters for
     * these spans to be valid.
     */
    public SpannableString getPriceText(String price) {
        SpannableString price_text = new SpannableString(price);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 1, price.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }

    /**
     * Same layout with a four-character prefix: "总价：" (0–3) and "￥" (3–4) use dm026, the digits up
     * to the decimal point use dm030, and the last two digits use dm026. For "总价：￥90.00" the large
     * part is "90.".
     */
    public SpannableString getTotalPrice(String totalPrice) {
        SpannableString price_text = new SpannableString(totalPrice);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), 4, totalPrice.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm026)), totalPrice.length() - 2, totalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }
}
