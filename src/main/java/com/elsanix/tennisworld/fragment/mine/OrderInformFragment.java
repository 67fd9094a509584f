/*
 * Fragment listing order messages (request type "2") with pull-to-refresh and paging, backed by
 * SystemInformP. Refresh, load-more and every resume ask the presenter for messages, and the
 * results return through setMessageList: page 1 rebuilds the adapter, and later pages are appended
 * to it. mPage and mLoadingMore track paging, so an empty or failed load-more steps the page
 * counter back. Tapping an item opens MessageDetailsUI, and deleting goes through a confirm
 * dialog, then the presenter, then setDeleteMessage.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.SystemInformAdapter;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.MessageListBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.mine.MessageDetailsUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.List;

/**
 * 描述：订单消息页面
 */

public class OrderInformFragment extends BaseFragment implements SystemInformP.SystemInformListener, MyRefreshLayoutListener, SystemInformAdapter.OnInformListener {
    @ViewInject(R.id.rv_order_inform)
    private RecyclerView rv_order_inform;
    @ViewInject(R.id.mrl_order_inform)
    private MyRefreshLayout mrl_order_inform;
    //适配器相关
    protected SystemInformAdapter mAdapter;
    /**
     * Rows of the last page-1 result. Item clicks and deletes index into it by adapter position.
     */
    private List<MessageListBean.DataBean.MessagesBean> listData;
    //刷新加载处理
    private int mPage = 1;
    private String messagesId;
    private boolean mLoadingMore = false;
    /**
     * Page size, sent as a string; onResume also multiplies it by mPage.
     */
    private String mLimit = "5";
    private String type = "2";
    private String timestamp = "";
    private String token = "";
    //presenter处理
    private SystemInformP mPresenter;

    public static OrderInformFragment newInstance() {
        Bundle args = new Bundle();
        OrderInformFragment fragment = new OrderInformFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.order_infrom_list, container, false);
    }

    @Override
    protected void setControlBasis() {
        if (application.getUserBean() != null) {
            token = application.getUserBean().getDatas().getToken();
        }
        mPresenter = new SystemInformP(this, getActivity());
        rv_order_inform.setLayoutManager(new LinearLayoutManager(getContext()));
        mrl_order_inform.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume (the first opening too) reloads all the loaded pages as page 1, so that
        // each message shows once, with its read mark after MessageDetailsUI.
        mPresenter.messageList(1, String.valueOf(mPage * Integer.parseInt(mLimit)), type, timestamp, token);
    }

    @Override
    public void setMessageList(String timestamp, List<MessageListBean.DataBean.MessagesBean> messageList, int page) {
        // Page 1 replaces both listData and the adapter, and the new adapter has no click listener
        // yet. That is why the listener is set again below after every result.
        if (page == 1) {
            listData = messageList;
            mrl_order_inform.refreshComplete();
            mAdapter = new SystemInformAdapter(messageList);
            rv_order_inform.setAdapter(mAdapter);
        } else {
            mrl_order_inform.loadMoreComplete();
            mLoadingMore = false;
            if (messageList == null || messageList.isEmpty()) {
                // An empty later page moves mPage back, so the next load-more asks for the same
                // page again. For example, onLoadMore raises mPage from 2 to 3, an empty page 3
                // sets it back to 2, and the next load-more requests 3 again.
                mPage--;
            } else {
                mAdapter.addData(messageList);
            }
        }
        mAdapter.setOnInformListener(this);
    }

    @Override
    public void onRefresh(View v) {
        mPage = 1;
        mLoadingMore = false;
        mPresenter.messageList(mPage, mLimit, type, timestamp, token);
    }

    @Override
    public void onLoadMore(View v) {
        mPage++;
        mLoadingMore = true;
        mPresenter.messageList(mPage, mLimit, type, timestamp, token);
    }

    @Override
    public void onItemClick(View view, int position) {
        MessageDetailsUI.start(getActivity(), listData.get(position).getMessagesId());
    }

    //删除消息
    @Override
    public void onDeleteCLick(View view, final int position) {
        CustomDialogUtils.getInstance().createCustomDialog(getContext(), "是否删除消息？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the dialog was built. It is passed on to
                // the presenter so that setDeleteMessage can remove that row.
                messagesId = listData.get(position).getMessagesId();
                mPresenter.deleteMessage(messagesId, token, position);
            }
        });
    }

    /**
     * 删除成功后的数据处理
     */
    @Override
    public void setDeleteMessage(NetBaseBean commentBean, int position) {
        listData.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setMessageFail() {
        mrl_order_inform.refreshComplete();
        mrl_order_inform.loadMoreComplete();
        // Only a failed load-more undoes the increment made in onLoadMore; a failed refresh leaves
        // mPage at 1.
        if (mLoadingMore) {
            mPage--;
            mLoadingMore = false;
        }
    }
}
