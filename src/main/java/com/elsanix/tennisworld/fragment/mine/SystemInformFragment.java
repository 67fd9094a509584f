/*
 * Lists system messages with pull-to-refresh and load-more, and opens or deletes a message on tap.
 * SystemInformP does the requests and calls back into setMessageList, setMessageFail or
 * setDeleteMessage. The page number it echoes back decides whether a reply replaces the list or is
 * appended to it. mPage counts the pages shown, and onResume uses it to reload them all in one
 * request.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.MyApplication;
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

public class SystemInformFragment extends BaseFragment implements SystemInformP.SystemInformListener, MyRefreshLayoutListener, SystemInformAdapter.OnInformListener {
    @ViewInject(R.id.rv_system_inform)
    private RecyclerView rv_system_inform;
    @ViewInject(R.id.mrl_system_inform)
    private MyRefreshLayout mrl_system_inform;
    private SystemInformP mPresenter;
    protected SystemInformAdapter mAdapter;
    private List<MessageListBean.DataBean.MessagesBean> listData;
    /**
     * Pages currently shown; raised before a load-more request and lowered again if that request
     * fails or returns no rows.
     */
    private int mPage = 1;
    /**
     * Page size as text, parsed in onResume to size the reload.
     */
    private String mLimit = "5";
    private String type = "1";
    private String timestamp = "";
    /**
     * Stays empty if no user bean is present when the view is set up.
     */
    private String token = "";
    private String messagesId;
    /**
     * True only while a load-more request is pending, so setMessageFail knows whether to undo the
     * page increment.
     */
    private boolean mLoadingMore = false;

    public static SystemInformFragment newInstance() {
        Bundle args = new Bundle();
        SystemInformFragment fragment = new SystemInformFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.system_infrom_list, container, false);
    }

    @Override
    protected void setControlBasis() {
        if (MyApplication.getUserBean() != null) {
            token = MyApplication.getUserBean().getDatas().getToken();
        }
        mPresenter = new SystemInformP(this, getActivity());
        rv_system_inform.setLayoutManager(new LinearLayoutManager(getContext()));
        mrl_system_inform.setMyRefreshLayoutListener(this);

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
    public void setMessageList(String timestamp, List<MessageListBean.DataBean.MessagesBean> list, int page) {

        // Page 1 covers both refresh and the onResume reload. A new adapter is built on the
        // returned list, and listData points to that list for clicks and deletes. Example: after
        // three loads of 5, onResume asks for 15 rows as page 1, replacing the three pages with
        // one.
        if (page == 1) {
            mrl_system_inform.refreshComplete();
            mAdapter = new SystemInformAdapter(list);
            rv_system_inform.setAdapter(mAdapter);
            listData = list;
        } else {
            mrl_system_inform.loadMoreComplete();
            mLoadingMore = false;
            // A null or empty later page means there are no more rows, so mPage goes back to the
            // last page that had data.
            if (list == null || list.isEmpty()) {
                mPage--;
            } else {
                mAdapter.addData(list);
            }
        }
        // Set after every reply because a page-1 reply swaps in a new adapter.
        mAdapter.setOnInformListener(this);

    }


    @Override
    public void onRefresh(View view) {
        mPage = 1;
        mLoadingMore = false;
        mPresenter.messageList(mPage, mLimit, type, timestamp, token);
    }

    @Override
    public void onLoadMore(View view) {
        mPage++;
        mLoadingMore = true;
        mPresenter.messageList(mPage, mLimit, type, timestamp, token);

    }

    @Override
    public void setMessageFail() {
        // Both indicators are stopped because the failing request type is not passed in.
        mrl_system_inform.refreshComplete();
        mrl_system_inform.loadMoreComplete();
        if (mLoadingMore) {
            mPage--;
            mLoadingMore = false;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        MessageDetailsUI.start(getActivity(), listData.get(position).getMessagesId());
    }

    @Override
    public void onDeleteCLick(View view, final int position) {

        // The message id is read when the user confirms, and the position is sent along so the
        // reply can remove that row.
        CustomDialogUtils.getInstance().createCustomDialog(getContext(), "是否删除消息？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messagesId = listData.get(position).getMessagesId();
                mPresenter.deleteMessage(messagesId, token, position);
            }
        });
    }

    @Override
    public void setDeleteMessage(NetBaseBean result, int position) {

        // Removes the row at the position captured at tap time, then redraws the whole list.
        listData.remove(position);
        mAdapter.notifyDataSetChanged();
    }
}
