/*
 * Shows the user's orders in a pull-to-refresh RecyclerView and acts on each order according to
 * its business status. Lazy load, resume, pull-to-refresh and keyword search each reset the page
 * to 1 and ask AllOrdersP for a REFRESH. Pull-up raises the page and asks for a LOAD, and the
 * presenter answers through setOrdersList or setOrdersListFail. The list handed back becomes
 * orderList, which every item callback indexes by adapter position. Cancel and confirm-receipt
 * requests park the order in pendingOrders until the presenter reports success, and the success
 * handler then rewrites that order's status locally instead of reloading the list.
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
 * 我的订单-全部
 */
public class AllOrdersFragment extends OrderLazyLoadFragment implements AllOrdersP.AllOrdersListener, MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener, AllOrdersAdapter.OnOrdersListener {
    /**
     * Created in setControlBasis, and every method that requests data dereferences it, so none of
     * them may run before that.
     */
    private AllOrdersP mPresenter;
    @ViewInject(R.id.mrl_all_order)
    private MyRefreshLayout mrl_all_order;
    @ViewInject(R.id.rv_all_order)
    private RecyclerView rv_all_order;

    @ViewInject(R.id.iv_no_data)
    private ImageView iv_no_data;


    private AllOrdersAdapter allOrdersAdapter;

    /**
     * Current page: each REFRESH path sets it to 1, load-more adds 1, and a failed request steps
     * it back.
     */
    private int mPage = 1;
    /**
     * Page size, sent as text with each order-list request.
     */
    private String mLimit = "99";

    /**
     * Server timestamp from the last successful list response, sent with the next request; it is
     * empty until the first success.
     */
    private String TIMESTAMP = "";
    private String token = "";
    private String type = "0";
    private String typeStatus = "1";

    private String TYPESTATUS_CANCEL = "1";
    private String TYPESTATUS_CONFIEM = "3";

    /**
     * Points at the list the presenter last delivered; adapter positions index into it, so it has
     * to stay the same list the adapter shows.
     */
    private List<OrdersListBean.DataBean.OrderListBean> orderList = new ArrayList<>();
    // Orders sent for cancel or confirm, keyed by the position passed to the presenter.
    private final Map<Integer, OrdersListBean.DataBean.OrderListBean> pendingOrders = new HashMap<>();
    private List<OrdersListBean.DataBean.OrderListBean.ActivityBean> goodsList;

    private String businessType;
    private String businessStatus;
    private String orderId;

    /**
     * Search keyword sent with every list request; searchCode and the "key" argument set it.
     */
    private String mKey = "";


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.all_orders_list, container, false);
    }

    @Override
    protected void prepareData() {

    }

    //按关键字搜索订单
    public void searchCode(String key) {
        // Resetting to page 1 and keeping the key means later pulls and load-mores stay filtered
        // by this keyword.
        mPage = 1;
        mKey = key;
        mPresenter.ordersList(AllOrdersP.REFRESH, mPage, mLimit, TIMESTAMP, token, type, mKey);

    }

    @Override
    protected void setControlBasis() {
        if (MyApplication.getUserBean() != null) {
            token = MyApplication.getUserBean().getDatas().getToken();
        }


        // If a Bundle is present but lacks "key" or "type", that field becomes null, because
        // getString returns null for a missing key.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mKey = arguments.getString("key");
            type = arguments.getString("type");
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

        // Only onChanged is overridden, so the empty-state toggle follows notifyDataSetChanged
        // calls; item-range notices such as notifyItemChanged don't reach it. With zero items
        // iv_no_data shows and the list hides.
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

    /**
     * Same first-page request as onRefresh; it depends on mPresenter, which setControlBasis
     * creates.
     */
    @Override
    public void lazyLoad() {

        mPage = 1;
        mPresenter.ordersList(AllOrdersP.REFRESH, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment resumes, so status changes made on the detail,
        // payment or evaluation screens appear on return.
        mPage = 1;
        mPresenter.ordersList(AllOrdersP.REFRESH, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRefresh(View view) {
        mPage = 1;
        mPresenter.ordersList(AllOrdersP.REFRESH, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void onLoadMore(View view) {
        // The page is raised before the request, and setOrdersListFail undoes it on failure.
        // Example: from page 2, load-more asks for page 3; if that fails, mPage goes back to 2.
        mPage++;
        mPresenter.ordersList(AllOrdersP.LOAD, mPage, mLimit, TIMESTAMP, token, type, mKey);
    }

    @Override
    public void setOrdersList(String tag, String timestamp, List<OrdersListBean.DataBean.OrderListBean> orderList) {
        // The tag decides which indicator stops: the refresh one for REFRESH, the load-more one
        // for LOAD.
        if (TextUtils.equals(tag, AllOrdersP.REFRESH)) {
            mrl_all_order.refreshComplete();
        } else if (TextUtils.equals(tag, AllOrdersP.LOAD)) {
            mrl_all_order.loadMoreComplete();
        }

        this.TIMESTAMP = timestamp;
        // For LOAD the presenter passes its accumulated list, so this holds every page loaded so
        // far, not just the newest one.
        this.orderList = orderList;

        allOrdersAdapter.setData(orderList);

        allOrdersAdapter.notifyDataSetChanged();


    }

    //列表item的点击事件
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // businessType "1" opens OrderDetailsActivityUI and any other value opens
        // OrderDetailsGoodsUI; both get the order id and trace number.
        businessType = orderList.get(position).getBusinessType();
        businessStatus = orderList.get(position).getBusinessStatus();
        orderId = orderList.get(position).getOrderId();
        String traceNO = orderList.get(position).getTraceNo();
        String count = orderList.get(position).getAmount();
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

    //item的详情接口
    @Override
    public void onItemListener(View view, int position) {
        // Same routing as onItemClick, reached through the adapter's detail callback.
        businessType = orderList.get(position).getBusinessType();
        businessStatus = orderList.get(position).getBusinessStatus();
        orderId = orderList.get(position).getOrderId();
        String traceNO = orderList.get(position).getTraceNo();
        String count = orderList.get(position).getAmount();
        if (businessType.equals("1")) {
            OrderDetailsActivityUI.start(getContext(), orderId, traceNO);
        } else {
            OrderDetailsGoodsUI.start(getContext(), orderId, traceNO);

        }
    }

    //item的取消接口
    @Override
    public void onCancelOrder(View view, final int position) {
        final String phoneNumber = getResources().getString(R.string.contact_service);

        businessStatus = orderList.get(position).getBusinessStatus();

        // Pending payment ("待支付") asks for confirmation and then cancels. Awaiting shipment or
        // receipt shows the R.string.contact_service number and offers to dial it. Any other
        // status does nothing.
        if (businessStatus.equals("待支付")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), "是否取消订单？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderId = orderList.get(position).getOrderId();
                    // The order object is parked under its position so that setCancelOrder can
                    // update this same object when the presenter reports back.
                    pendingOrders.put(position, orderList.get(position));
                    mPresenter.cancelOrder(token, orderId, TYPESTATUS_CANCEL, position);
                }
            });
        } else if (businessStatus.equals("待发货")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), phoneNumber, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        } else if (businessStatus.equals("待收货")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), phoneNumber, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void setCancelOrder(NetBaseBean result, final int position) {
        // Marks the parked order as cancelled ("已取消") in place and redraws; the
        // notifyDataSetChanged call also runs the empty-state observer.
        pendingOrders.remove(position).setBusinessStatus("已取消");
        allOrdersAdapter.notifyItemChanged(position);
        allOrdersAdapter.notifyDataSetChanged();

    }

    @Override
    public void setOrdersListFail() {
        // Undoes onLoadMore's increment so the next load-more retries the same page; page 1 is
        // never lowered. Both indicators stop because the failure callback carries no tag.
        if (mPage > 1) {
            mPage--;
        }
        mrl_all_order.refreshComplete();
        mrl_all_order.loadMoreComplete();
    }

    @Override
    public void setConfirmOrder(NetBaseBean result, int position) {
        // A confirmed receipt moves the order to awaiting review ("待评价"), which onSubmitStatus
        // then routes to the evaluation screen.
        pendingOrders.remove(position).setBusinessStatus("待评价");
        allOrdersAdapter.notifyItemChanged(position);
        allOrdersAdapter.notifyDataSetChanged();
    }

    //item的提交按钮
    @Override
    public void onSubmitStatus(View view, final int position) {
        businessStatus = orderList.get(position).getBusinessStatus();
        String traceNO = orderList.get(position).getTraceNo();
        final String price = orderList.get(position).getAmount();

        orderId = orderList.get(position).getOrderId();

        // The action button depends on status. Pending payment opens PaymentUI with the trace
        // number, amount and order id. Awaiting receipt confirms through the presenter with
        // TYPESTATUS_CONFIEM. Awaiting review opens OrderEvaluationUI.
        if (businessStatus.equals("待支付")) {
            PaymentUI.start(getActivity(), traceNO, price, orderId);
        } else if (businessStatus.equals("待收货")) {
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), "是否确认收货？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingOrders.put(position, orderList.get(position));
                    mPresenter.confirmOrder(token, orderId, TYPESTATUS_CONFIEM, position);
                }
            });

        } else if (businessStatus.equals("待评价")) {
            goodsList = orderList.get(position).getActivity();
            // The order's activity items reach the evaluation screen as a fastjson string, passed
            // along with the order id.
            String checkList = JSON.toJSONString(goodsList);
            OrderEvaluationUI.start(getActivity(), orderId, checkList);
        }
    }


}
