/*
 * Shows the user's orders in five swipeable pages: all, to pay, to send, to receive and to
 * evaluate. Each page is its own fragment shown in a ViewPager, and a sliding tab strip with one
 * title per page is bound to it. The fragments load their own data, so prepareData does nothing.
 * The right-hand search icon opens the search screen in order mode.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.mine.AllOrdersFragment;
import com.elsanix.tennisworld.fragment.mine.OrdersEvaluateFragment;
import com.elsanix.tennisworld.fragment.mine.OrdersPayFragment;
import com.elsanix.tennisworld.fragment.mine.OrdersReceiveFragment;
import com.elsanix.tennisworld.fragment.mine.OrdersSendFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;

import java.util.ArrayList;

/**
 * 我的订单界面
 */
@ContentView(R.layout.my_order_ui)
public class MyOrderUI extends BaseUI {

    /**
     * 滑动TabLayout
     */
    @ViewInject(R.id.tab_order)
    private SlidingTabLayout tab_order;

    /**
     * ViewPager
     */
    @ViewInject(R.id.vp_content)
    private ViewPager vp_content;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        //设置页面的标题
        setTitle(getResources().getString(R.string.my_order));
        //设置右侧的图标
        rightVisible(R.mipmap.search);
        //tab标签的名称
        String[] strings = {getResources().getString(R.string.order_all), getResources().getString(R.string.order_pay), getResources().getString(R.string.order_send), getResources().getString(R.string.order_receive), getResources().getString(R.string.order_evaluate)};
        //tab对应的Fragment
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        //全部Fragment
        AllOrdersFragment allOrdersFragment = new AllOrdersFragment();
        // Fragments are added in the same order as the titles array. setViewPager pairs title i
        // with fragment i, so both lists must change together.
        fragmentList.add(allOrdersFragment);
        //待付款Fragment
        OrdersPayFragment ordersPayFragment = new OrdersPayFragment();
        fragmentList.add(ordersPayFragment);
        //待发货
        OrdersSendFragment ordersSendFragment = new OrdersSendFragment();
        fragmentList.add(ordersSendFragment);
        //待收货
        OrdersReceiveFragment ordersReceiveFragment = new OrdersReceiveFragment();
        fragmentList.add(ordersReceiveFragment);
        //待评价
        OrdersEvaluateFragment ordersEvaluateFragment = new OrdersEvaluateFragment();
        fragmentList.add(ordersEvaluateFragment);
        //设置与ViewPager绑定
        tab_order.setViewPager(vp_content,strings,this,fragmentList);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 启动当前页面
     * @param context
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyOrderUI.class);
        // The new-task flag also lets callers pass a Context that is not an Activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  //在新的任务栈中启动
        context.startActivity(starter);
    }


    @OnClick({R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击图标之后跳转到搜索页面
            case R.id.iv_right:
                // Passes HomeSearchUI.ORDER so the search screen works in its order-search mode.
                HomeSearchUI.start(MyOrderUI.this,HomeSearchUI.ORDER);
                break;
        }
    }
}
