/*
 * Shows a paged list of the user's orders. Each row can open its details, or, depending on its
 * status text, cancel, pay, confirm receipt, evaluate or dial customer service. Every list request
 * goes through AllOrdersP with the page number, page size, last timestamp, token, list type and
 * search key, and the presenter answers through setOrdersList or setOrdersListFail. Cancel and
 * confirm record the tapped order in pendingOrders before calling the presenter, and
 * setCancelOrder or setConfirmOrder later remove that same order from orderList. setControlBasis
 * must run before any load, because every load uses mPresenter.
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
 * 待支付
 *
 */
public class OrdersPayFragment extends OrderLazyLoadFragment implements AllOrdersP.AllOrdersListener, MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, AllOrdersAdapter.OnOrdersListener {

    /**
     * Created in setControlBasis; every list, cancel and confirm request goes through it, and it
     * reports back to this fragment through the listener methods.
     */
    private AllOrdersP mPresenter;

    private AllOrdersAdapter allOrdersAdapter;

    @ViewInject(R.id.mrl_all_order)
    private MyRefreshLayout mrl_all_order;
    @ViewInject(R.id.rv_all_order)
    private RecyclerView rv_all_order;
    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;

    /**
     * Page to request: set to 1 by every refresh path, raised by onLoadMore, and lowered again by
     * setOrdersListFail when a request fails.
     */
    private int mPage = 1;
    /**
     * Page size, sent as text with every list request.
     */
    private String mLimit = "10";

    /**
     * Starts empty, then takes the timestamp returned with each list response, which is sent back
     * with the next request.
     */
    private String TIMESTAMP = "";

    /**
     * Stays empty if no user is logged in when setControlBasis runs, and is then sent empty with
     * every request.
     */
    private String token = "";
    /**
     * List type sent with every list request; setControlBasis overwrites it from the "type"
     * argument whenever arguments exist.
     */
    private String type = "1";
    private String typeStatus = "1";

    /**
     * Operation codes passed to cancelOrder and confirmOrder respectively.
     */
    private String TYPESTATUS_CANCEL = "1" ;          //待支付取消
    private String TYPESTATUS_CONFIEM = "3" ;          //待收货确认收货
    /**
     * Shared by all the tap handlers and overwritten on each tap, so they hold the values of the
     * last tapped order.
     */
    private String businessType, businessStatus, orderId ;
    /**
     * Rows behind the adapter positions; replaced whole by each setOrdersList and shrunk by cancel
     * or confirm results.
     */
    private List<OrdersListBean.DataBean.OrderListBean> orderList= new ArrayList<>() ;
    // Orders sent for cancel or confirm, keyed by the position passed to the presenter.
    private final Map<Integer, OrdersListBean.DataBean.OrderListBean> pendingOrders = new HashMap<>();
    /**
     * Set from the tapped order just before it is serialized for the evaluation screen.
     */
    private List<OrdersListBean.DataBean.OrderListBean.ActivityBean> goodsList ;

    //按订单号搜索
    private String mKey = "";

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.all_orders_list, container, false);
    }

    @Override
    protected void setControlBasis() {
        // The token is read only here, so a login that happens later is not seen until
        // setControlBasis runs again.
        if (MyApplication.getUserBean() != null) {
            token = MyApplication.getUserBean().getDatas().getToken();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null for a missing key, so an argument bundle without "key"
            // or "type" replaces the default with null.
            mKey = bundle.getString("key");
            type = bundle.getString("type");
        }

        //初始化presenter
        mPresenter = new AllOrdersP(this,getActivity());

        //实例化适配器
        allOrdersAdapter = new AllOrdersAdapter(getContext(),R.layout.all_orders_item);
        //设置适配器
        rv_all_order.setAdapter(allOrdersAdapter);
        //设置管理者
        rv_all_order.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row taps and the per-row buttons both report an adapter position, which is used directly
        // as an index into orderList.
        allOrdersAdapter.setOnItemClickListener(this);
        allOrdersAdapter.setOnOrdersListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_search, LinearLayoutManager.VERTICAL);
        //添加分割线
        rv_all_order.addItemDecoration(itemDecoration);

        mrl_all_order.setMyRefreshLayoutListener(this);
        // notifyDataSetChanged, used everywhere here, reaches onChanged, which switches between
        // the list and the empty image. For example, a count of 0 shows iv_no_data and hides the
        // list, and a count of 3 does the reverse.
        allOrdersAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (allOrdersAdapter.getItemCount() > 0) {
                    iv_no_data.setVisibility(View.GONE);
                    rv_all_order.setVisibility(View.VISIBLE);
                } else {
                    iv_no_data.setVisibility(View.VISIBLE);
                    rv_all_order.setVisibility(View.GONE);
                }
            }
        });

        // Called only after the presenter, adapter, listeners and observer are in place.
        super.setControlBasis();
    }

    @Override
    public void lazyLoad() {
        // Loads page 1; the "refresh" tag comes back in setOrdersList so that the refresh
        // indicator is the one stopped.
        mPage = 1;
        mPresenter.ordersList("refresh",mPage,mLimit,TIMESTAMP,token,type,mKey);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, for example on return from PaymentUI or
        // a detail screen, so status changes made there appear.
        mPage = 1;
        mPresenter.ordersList("refresh",mPage,mLimit,TIMESTAMP,token,type,mKey);
    }

    //按订单号刷新
    public void searchCode(String key) {
        mPage = 1;
        // The key is kept, so later refreshes and load-more requests stay filtered by it until
        // searchCode is called again.
        mKey = key;
        mPresenter.ordersList("refresh",mPage,mLimit,TIMESTAMP,token,type,mKey);
    }

    @Override
    public void onRefresh(View view) {
        mPage = 1;
        mPresenter.ordersList("refresh",mPage,mLimit,TIMESTAMP,token,type,mKey);
    }

    @Override
    public void onLoadMore(View view) {
        // Asks for the next page. If it fails, setOrdersListFail steps back; for example, page 2
        // fails, mPage returns to 1, and the next load-more asks for 2 again.
        mPage++;
        mPresenter.ordersList("load",mPage,mLimit,TIMESTAMP,token,type,mKey);
    }

    @Override
    public void setOrdersList(String typeStatus,String timestamp, List<OrdersListBean.DataBean.OrderListBean> list) {
        // The echoed tag decides which indicator stops; any other tag stops neither.
        if (TextUtils.equals(typeStatus, "refresh")) {
            mrl_all_order.refreshComplete();
        } else if (TextUtils.equals(typeStatus, "load")) {
            mrl_all_order.loadMoreComplete();
        }
        TIMESTAMP = timestamp;
        // The received list replaces the current rows instead of being appended, for "load" as
        // well as "refresh".
        orderList = list ;
        allOrdersAdapter.setData(list);
        allOrdersAdapter.notifyDataSetChanged();
    }

    //详情
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Type "1" opens activity order details; any other value opens goods order details. Both
        // receive the order id and trace number.
        businessType = orderList.get(position).getBusinessType();
        businessStatus = orderList.get(position).getBusinessStatus();
        orderId = orderList.get(position).getOrderId();

        String traceNO = orderList.get(position).getTraceNo();
        if (businessType.equals("1")) {                   //营赛门票
            OrderDetailsActivityUI.start(getContext(),orderId,traceNO);
        } else {                                          //购买装备
            OrderDetailsGoodsUI.start(getContext(),orderId,traceNO);
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    //详情
    @Override
    public void onItemListener(View view, int position) {

        // Same routing as onItemClick, for taps the adapter reports through its orders listener.
        businessType = orderList.get(position).getBusinessType();
        businessStatus = orderList.get(position).getBusinessStatus();
        orderId = orderList.get(position).getOrderId();

        String traceNO = orderList.get(position).getTraceNo();
        if (businessType.equals("1")) {                   //营赛门票
            OrderDetailsActivityUI.start(getContext(),orderId,traceNO);
        } else {                                          //购买装备
            OrderDetailsGoodsUI.start(getContext(),orderId,traceNO);
        }
    }

    //取消订单 ， 联系卖家
    @Override
    public void onCancelOrder(View view,final int position) {
        // Both dial dialogs show, and dial, this service number from resources.
        final String phoneNumber = getResources().getString(R.string.contact_service) ;   //客服电话
        businessStatus = orderList.get(position).getBusinessStatus();

        // Only an unpaid order can be cancelled. Awaiting shipment and awaiting receipt only offer
        // a call to service, and any other status does nothing.
        if (businessStatus.equals("待支付")) {                           //待支付取消订单
            CustomDialogUtils mCustomDialogUtils = CustomDialogUtils.getInstance();
            mCustomDialogUtils.createCustomDialog(getContext(), "是否取消订单？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the user confirms in the dialog, not when the button was tapped.
                    orderId = orderList.get(position).getOrderId();
                    // Recorded before the request, so the result removes this exact order rather
                    // than whatever sits at that position by then.
                    pendingOrders.put(position, orderList.get(position));
                    mPresenter.cancelOrder(token, orderId, TYPESTATUS_CANCEL, position);
                }
            });
        } else if (businessStatus.equals("待发货")) {                    //没有发货，联系销售

            CustomDialogUtils mCustomDialogUtils = CustomDialogUtils.getInstance();
            mCustomDialogUtils.createCustomDialog(getContext(), phoneNumber, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

        } else if (businessStatus.equals("待收货")) {                    //已经发货，联系销售

            CustomDialogUtils mCustomDialogUtils = CustomDialogUtils.getInstance();
            mCustomDialogUtils.createCustomDialog(getContext(), phoneNumber, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    //取消订单
    @Override
    public void setCancelOrder(NetBaseBean result, int position) {
        // Removes the order recorded at tap time, so a reload in between removes no other row.
        orderList.remove(pendingOrders.remove(position));
        allOrdersAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOrdersListFail() {
        // Undoes the increment from onLoadMore without going below 1; for example, a failed page 3
        // puts mPage back to 2.
        if (mPage > 1) {
            mPage--;
        }
        // Both indicators stop, because a failure does not say whether it came from a refresh or a
        // load.
        mrl_all_order.refreshComplete();
        mrl_all_order.loadMoreComplete();
    }

    //确认收货
    @Override
    public void setConfirmOrder(NetBaseBean result, int position) {

        // Same removal as setCancelOrder, for the order recorded when receipt was confirmed.
        orderList.remove(pendingOrders.remove(position));
        allOrdersAdapter.notifyDataSetChanged();
    }

    //待支付 ，待收货，待评价
    @Override
    public void onSubmitStatus(View view, final int position) {

        businessStatus = orderList.get(position).getBusinessStatus();
        String traceNO = orderList.get(position).getTraceNo();
        String price = orderList.get(position).getAmount() ;
        orderId = orderList.get(position).getOrderId();

        // The status text picks the action. Unpaid goes to payment with trace number, amount and
        // order id; awaiting receipt asks for confirmation; awaiting evaluation opens the
        // evaluation screen; any other status does nothing.
        if (businessStatus.equals("待支付")) {                       //立即支付

            PaymentUI.start(getActivity(),traceNO,price,orderId);

        } else if (businessStatus.equals("待收货")) {                //确认收货

            CustomDialogUtils mCustomDialogUtils = CustomDialogUtils.getInstance();
            mCustomDialogUtils.createCustomDialog(getContext(), "是否确认收货？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keyed by the same position that the presenter hands back to setConfirmOrder.
                    pendingOrders.put(position, orderList.get(position));
                    mPresenter.confirmOrder(token, orderId, TYPESTATUS_CONFIEM, position);
                }
            });

        } else if (businessStatus.equals("待评价")) {                 //补充评价

            goodsList = orderList.get(position).getActivity();
            // The order's activity list reaches OrderEvaluationUI as a JSON string.
            String checkList = JSON.toJSONString(goodsList);
            OrderEvaluationUI.start(getActivity(),orderId,checkList);

        }

    }
}
