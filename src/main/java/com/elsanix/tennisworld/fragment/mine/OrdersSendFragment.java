/*
 * Shows one paged list of orders and lets the user act on each row. The order kind comes from the
 * "type" argument and can be narrowed by an optional search key; the list is fetched through
 * AllOrdersP and shown in AllOrdersAdapter. Every fetch (first load, resume, pull-to-refresh,
 * search, load more) calls ordersList with a "refresh" or "load" tag, and setOrdersList then stops
 * the matching spinner and replaces orderList with the delivered list. Row taps open a detail
 * screen, while the row's action buttons branch on the Chinese status text to cancel, dial
 * customer service, pay, confirm receipt or open the review screen. Cancel and confirm store the
 * row in pendingOrders under its position, and the presenter's callback uses that position to
 * remove the same row.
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
import com.elsanix.tennisworld.MyApplication;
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
 * 待发货
 */
public class OrdersSendFragment extends OrderLazyLoadFragment implements AllOrdersP.AllOrdersListener,
        MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, AllOrdersAdapter.OnOrdersListener {

    @ViewInject(R.id.mrl_all_order)
    private MyRefreshLayout mrl_all_order;

    @ViewInject(R.id.rv_all_order)
    private RecyclerView rv_all_order;

    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;

    /**
     * Page number sent with each request: reset to 1 by every refresh path, raised by load more,
     * and lowered again when a fetch fails.
     */
    private int mPage = 1;
    /**
     * Page size, sent to the server as a string.
     */
    private String mLimit = "10";
    /**
     * Sent with each request and overwritten by the timestamp that each successful response
     * returns.
     */
    private String TIMESTAMP = "";
    private String token = "";
    /**
     * Default order type, replaced by the "type" argument whenever arguments are present.
     */
    private String type = "2";
    private String typeStatus = "1";  //1:取消订单；3:确认订单
    private String TYPESTATUS_CANCEL = "1";  //取消
    private String TYPESTATUS_CONFIEM = "3";  //确认

    private AllOrdersAdapter allOrdersAdapter;
    private List<OrdersListBean.DataBean.OrderListBean> orderList = new ArrayList<>();
    // Orders sent for cancel or confirm, keyed by the position passed to the presenter.
    private final Map<Integer, OrdersListBean.DataBean.OrderListBean> pendingOrders = new HashMap<>();
    private AllOrdersP mPresenter;
    private String orderId;
    private String businessType;
    private String businessStatus;
    private List<OrdersListBean.DataBean.OrderListBean.ActivityBean> goodsList;
    private String mKey = "";

    @Override
    protected void loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.all_orders_list, viewGroup, false);
    }

    @Override
    protected void setControlBasis() {
        if (MyApplication.getUserBean() != null) {
            token = MyApplication.getUserBean().getDatas().getToken();
        }
        // Arguments override the search key and the order type; a bundle without those keys sets
        // them to null.
        Bundle bundle = getArguments();
        if ( bundle != null ) {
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

        // Shows the empty-state image or the list. It reacts only to onChanged, which the
        // notifyDataSetChanged calls in this class fire, so item-range notifications would not
        // update it.
        allOrdersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if ( allOrdersAdapter.getItemCount() <= 0 ) {
                    iv_no_data.setVisibility(View.VISIBLE);
                    rv_all_order.setVisibility(View.GONE);
                } else {
                    iv_no_data.setVisibility(View.GONE);
                    rv_all_order.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs after the presenter, adapter and listeners are in place, so anything the base class
        // triggers from here finds them set.
        super.setControlBasis();
    }

    @Override
    public void lazyLoad() {
        mPage = 1;
        mPresenter.ordersList("refresh", mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches page 1 on each resume, so the list reflects order changes made while the user
        // was on another screen.
        mPage = 1;
        mPresenter.ordersList("refresh", mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    public void searchCode(String code) {
        mPage = 1;
        // A new search key starts again from page 1, and the key stays in use for later refreshes
        // and page loads.
        mKey = code;
        mPresenter.ordersList("refresh", mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void onRefresh(View view) {
        mPage = 1;
        mPresenter.ordersList("refresh", mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void onLoadMore(View view) {
        // Increments before the request, and setOrdersListFail undoes it: for example, page 2
        // becomes 3, a failure returns it to 2, and the next load asks for page 3 again.
        ++mPage;
        mPresenter.ordersList("load", mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void setOrdersList(String tag, String mTimeStamp, List<OrdersListBean.DataBean.OrderListBean> mList) {
        // The tag only decides which spinner to stop; for both tags the list is replaced with
        // mList, not appended to it.
        if ( TextUtils.equals(tag, "refresh") ) {
            mrl_all_order.refreshComplete();
        } else if ( TextUtils.equals(tag, "load") ) {
            mrl_all_order.loadMoreComplete();
        }
        TIMESTAMP = mTimeStamp;
        orderList = mList;
        allOrdersAdapter.setData(mList);
        allOrdersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // All fields are read from orderList at the tapped position. A businessType of "1" opens
        // the activity detail screen, and any other value opens the goods detail screen.
        businessType = orderList.get(position).getBusinessType();
        businessStatus = orderList.get(position).getBusinessStatus();
        orderId = orderList.get(position).getOrderId();
        String traceNO = orderList.get(position).getTraceNo();
        if ( businessType.equals("1")) {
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
        // Same routing as onItemClick, for the callback the adapter fires from inside a row.
        businessType = orderList.get(position).getBusinessType();
        businessStatus = orderList.get(position).getBusinessStatus();
        orderId = orderList.get(position).getOrderId();
        String traceNO = orderList.get(position).getTraceNo();
        if ( businessType.equals("1")) {
            OrderDetailsActivityUI.start(getContext(), orderId, traceNO);
        } else {
            OrderDetailsGoodsUI.start(getContext(), orderId, traceNO);
        }
    }

    @Override
    public void onCancelOrder(View view, final int position) {
        final String phoneNumber = getResources().getString(R.string.contact_service);
        // Only three status texts act. "待支付" asks to cancel, "待发货" and "待收货" show the
        // customer-service number, and any other status does nothing.
        businessStatus = orderList.get(position).getBusinessStatus();
        if ( businessStatus.equals("待支付")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), "是否取消订单？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order id and row are read when the user confirms, from whatever
                    // orderList holds at that position at that moment.
                    orderId = orderList.get(position).getOrderId();
                    // Recording the row before the request lets setCancelOrder remove this exact
                    // object by position.
                    pendingOrders.put(position, orderList.get(position));
                    mPresenter.cancelOrder(token, orderId, TYPESTATUS_CANCEL, position);
                }
            });
        } else if ( businessStatus.equals("待发货") ) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), phoneNumber,
                    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                }
            });
        } else if ( businessStatus.equals("待收货") ) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), phoneNumber,
                    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                }
            });
        }
    }

    @Override
    public void setCancelOrder(NetBaseBean netBaseBean, int position) {
        // pendingOrders.remove returns the row stored for this position, and orderList.remove
        // drops it by equality. With no stored row it gets null, so the list is left unchanged
        // unless it holds a null.
        orderList.remove(pendingOrders.remove(position));
        allOrdersAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOrdersListFail() {
        // Undoes the increment from onLoadMore; both spinners are stopped because this callback
        // carries no tag.
        if (mPage > 1) mPage--;
        mrl_all_order.refreshComplete();
        mrl_all_order.loadMoreComplete();
    }

    @Override
    public void setConfirmOrder(NetBaseBean netBaseBean, int position) {
        // Same removal as setCancelOrder, here for a confirmed receipt.
        orderList.remove(pendingOrders.remove(position));
        allOrdersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitStatus(View view, final int position) {
        // "待支付" opens payment with the trace number, amount and order id. "待收货" asks to confirm
        // receipt and then sends type status "3". "待评价" passes the row's activity list, turned
        // into a JSON string by fastjson, to the review screen.
        businessStatus = orderList.get(position).getBusinessStatus();
        String traceNO = orderList.get(position).getTraceNo();
        String price = orderList.get(position).getAmount();
        orderId = orderList.get(position).getOrderId();
        if ( businessStatus.equals("待支付")) {
            PaymentUI.start(getActivity(), traceNO, price, orderId);
        } else if ( businessStatus.equals("待收货")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), "是否确认收货？",
                    new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingOrders.put(position, orderList.get(position));
                    mPresenter.confirmOrder(token, orderId, TYPESTATUS_CONFIEM, position);
                }
            });
        } else if ( businessStatus.equals("待评价")) {
            goodsList = orderList.get(position).getActivity();
            String checkList = JSON.toJSONString(goodsList);
            OrderEvaluationUI.start(getActivity(), orderId, checkList);
        }
    }
}
