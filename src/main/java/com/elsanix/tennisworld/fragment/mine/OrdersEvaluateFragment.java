/*
 * Fragment showing one filtered list of orders, with search, pull-to-refresh and paging, backed by
 * AllOrdersP. The list type comes from the arguments and defaults to "4". Lazy load, resume,
 * search and refresh all request page 1 in REFRESH mode, while load-more requests the next page in
 * LOAD mode. Every result arrives in setOrdersList, which gives the adapter the whole list it
 * receives. Row buttons act on the order's businessStatus text: pay, cancel, call customer
 * service, confirm receipt or open the evaluation screen. Cancel and confirm record the order in
 * pendingOrders before calling the presenter, and the success callbacks take it back out to remove
 * it from orderList.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.AllOrdersAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.OrdersListBean;
import com.elsanix.tennisworld.ui.activity.PaymentUI;
import com.elsanix.tennisworld.ui.mine.OrderDetailsActivityUI;
import com.elsanix.tennisworld.ui.mine.OrderDetailsGoodsUI;
import com.elsanix.tennisworld.ui.mine.OrderEvaluationUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：订单列表页面
 */

public class OrdersEvaluateFragment extends OrderLazyLoadFragment implements AllOrdersP.AllOrdersListener, MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, AllOrdersAdapter.OnOrdersListener {

    @ViewInject(R.id.rv_all_order)
    private RecyclerView rv_all_order;
    @ViewInject(R.id.mrl_all_order)
    private MyRefreshLayout mrl_all_order;
    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;
    //适配器相关
    private AllOrdersAdapter allOrdersAdapter;
    //刷新加载处理
    private int mPage = 1;
    private String mLimit = "10";
    /**
     * Timestamp sent with every list request. It starts empty and is replaced by the one returned
     * with each result.
     */
    private String TIMESTAMP = "";
    private String token = "";
    /**
     * Overwritten from the "type" argument whenever arguments exist; a bundle without that key
     * sets it to null.
     */
    private String type = "4";
    private String typeStatus = "1";
    /**
     * Status codes passed to the presenter: "1" with a cancel request, "3" with a confirm-receipt
     * request.
     */
    private String TYPESTATUS_CANCEL = "1";
    private String TYPESTATUS_CONFIEM = "3";
    private String orderId;
    private String businessStatus;           //当前订单状态
    private String businessType;             //订单类型，"1" 进入活动订单详情
    //presenter处理
    private AllOrdersP mPresenter;
    //数据处理
    private List<OrdersListBean.DataBean.OrderListBean> orderList = new ArrayList<>();
    // Orders sent for cancel or confirm, keyed by the position passed to the presenter.
    private final Map<Integer, OrdersListBean.DataBean.OrderListBean> pendingOrders = new HashMap<>();
    private List<OrdersListBean.DataBean.OrderListBean.ActivityBean> goodsList;
    /**
     * Search key sent with each list request. searchCode replaces it and reloads page 1.
     */
    private String mKey = "";

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.all_orders_list, container, false);
    }

    @Override
    protected void setControlBasis() {
        if (application.getUserBean() != null) {
            token = application.getUserBean().getDatas().getToken();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKey = bundle.getString("key");
            type = bundle.getString("type");
        }
        mPresenter = new AllOrdersP(this, getActivity());
        allOrdersAdapter = new AllOrdersAdapter(getContext(), R.layout.all_orders_item);
        rv_all_order.setAdapter(allOrdersAdapter);
        rv_all_order.setLayoutManager(new LinearLayoutManager(getContext()));
        allOrdersAdapter.setOnItemClickListener(this);
        allOrdersAdapter.setOnOrdersListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_search, LinearLayoutManager.VERTICAL);
        rv_all_order.addItemDecoration(itemDecoration);
        mrl_all_order.setMyRefreshLayoutListener(this);
        // The observer overrides only onChanged, which notifyDataSetChanged triggers. It swaps the
        // list for the no-data image whenever the adapter holds zero items and swaps back
        // otherwise.
        allOrdersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (allOrdersAdapter.getItemCount() <= 0) {
                    iv_no_data.setVisibility(View.VISIBLE);
                    rv_all_order.setVisibility(View.GONE);
                } else {
                    iv_no_data.setVisibility(View.GONE);
                    rv_all_order.setVisibility(View.VISIBLE);
                }
            }
        });
        super.setControlBasis();
    }

    @Override
    public void lazyLoad() {
        mPage = 1;
        mPresenter.ordersList(mPresenter.REFRESH, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPage = 1;
        mPresenter.ordersList(mPresenter.REFRESH, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    //搜索回调方法
    public void searchCode(String key) {
        mPage = 1;
        mKey = key;
        mPresenter.ordersList(mPresenter.REFRESH, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void onRefresh(View view) {
        mPage = 1;
        mPresenter.ordersList(mPresenter.REFRESH, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void onLoadMore(View view) {
        mPage++;
        mPresenter.ordersList(mPresenter.LOAD, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void setOrdersList(String refresh, String times, List<OrdersListBean.DataBean.OrderListBean> ordersList) {
        // Each mode stops only its own indicator. The list is then replaced as a whole, so
        // orderList and the adapter data are the same list object, and the position-based handlers
        // below index into what is on screen.
        if (TextUtils.equals(refresh, mPresenter.REFRESH)) {
            mrl_all_order.refreshComplete();
        } else if (TextUtils.equals(refresh, mPresenter.LOAD)) {
            mrl_all_order.loadMoreComplete();
        }
        TIMESTAMP = times;
        orderList = ordersList;
        allOrdersAdapter.setData(ordersList);
        allOrdersAdapter.notifyDataSetChanged();
    }

    //设置点击事件 进入订单详情
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        businessType = orderList.get(position).getBusinessType();
        businessStatus = orderList.get(position).getBusinessStatus();
        orderId = orderList.get(position).getOrderId();
        String traceNO = orderList.get(position).getTraceNo();
        // businessType "1" opens the activity order details; every other value opens the goods
        // order details.
        if (businessType.equals("1")) {
            OrderDetailsActivityUI.start(getContext(), orderId, traceNO);
        } else {
            OrderDetailsGoodsUI.start(getContext(), orderId, traceNO);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onItemListener(View view, int position) {
        // Same routing as onItemClick, reached through the adapter's own order listener.
        businessType = orderList.get(position).getBusinessType();
        businessStatus = orderList.get(position).getBusinessStatus();
        orderId = orderList.get(position).getOrderId();
        String traceNO = orderList.get(position).getTraceNo();
        if (businessType.equals("1")) {
            OrderDetailsActivityUI.start(getContext(), orderId, traceNO);
        } else {
            OrderDetailsGoodsUI.start(getContext(), orderId, traceNO);
        }
    }

    //取消订单 或 联系客服
    @Override
    public void onCancelOrder(View v, final int position) {
        final String phoneNumber = getResources().getString(R.string.contact_service);
        businessStatus = orderList.get(position).getBusinessStatus();
        // Only orders in "待支付" can be cancelled here. "待发货" and "待收货" offer to dial the
        // contact_service number, and any other status does nothing.
        if (businessStatus.equals("待支付")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), "是否取消订单？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderId = orderList.get(position).getOrderId();
                    // Storing the order under its position lets setCancelOrder remove it by the
                    // recorded object rather than by index. A second action on the same position
                    // before the reply overwrites the first entry.
                    pendingOrders.put(position, orderList.get(position));
                    mPresenter.cancelOrder(token, orderId, TYPESTATUS_CANCEL, position);
                }
            });
        } else if (businessStatus.equals("待发货")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), phoneNumber, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in; no call is placed
                    // until the user starts it there.
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phoneNumber));
                    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPhone);
                }
            });
        } else if (businessStatus.equals("待收货")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), phoneNumber, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentPhone);
                }
            });
        }
    }

    //取消订单成功后的数据处理
    @Override
    public void setCancelOrder(NetBaseBean cancelOrder, int position) {
        // Removes the order recorded when the action started, then redraws the whole list, which
        // also reruns the empty-state check.
        orderList.remove(pendingOrders.remove(position));
        allOrdersAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOrdersListFail() {
        // A failed load-more steps mPage back so the same page is requested again; for example, a
        // failed load of page 3 returns mPage to 2. A failed first-page request leaves mPage at 1.
        if (mPage > 1) {
            mPage--;
        }
        mrl_all_order.refreshComplete();
        mrl_all_order.loadMoreComplete();
    }

    //确认订单成功后的数据处理
    @Override
    public void setConfirmOrder(NetBaseBean cancelOrder, int position) {
        // Same removal as setCancelOrder, using the entry stored by onSubmitStatus when receipt
        // was confirmed.
        orderList.remove(pendingOrders.remove(position));
        allOrdersAdapter.notifyDataSetChanged();
    }

    //提交按钮：支付、确认收货或评价
    @Override
    public void onSubmitStatus(View v, final int position) {
        businessStatus = orderList.get(position).getBusinessStatus();
        String traceNO = orderList.get(position).getTraceNo();
        String price = orderList.get(position).getAmount();
        orderId = orderList.get(position).getOrderId();
        // "待支付" opens PaymentUI with the trace number, amount and order id. "待收货" confirms receipt
        // after a dialog, and "待评价" opens the evaluation screen; other statuses do nothing.
        if (businessStatus.equals("待支付")) {
            PaymentUI.start(getActivity(), traceNO, price, orderId);
        } else if (businessStatus.equals("待收货")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), "是否确认收货？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingOrders.put(position, orderList.get(position));
                    mPresenter.confirmOrder(token, orderId, TYPESTATUS_CONFIEM, position);
                }
            });
        } else if (businessStatus.equals("待评价")) {
            goodsList = orderList.get(position).getActivity();
            // fastjson turns the order's activity items into one JSON string, so they can be
            // passed to OrderEvaluationUI as a single argument.
            String checkList = JSON.toJSONString(goodsList);
            OrderEvaluationUI.start(getActivity(), orderId, checkList);
        }
    }
}
