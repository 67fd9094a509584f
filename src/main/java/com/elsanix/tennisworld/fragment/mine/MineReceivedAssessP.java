/*
 * Presenter that loads pages of comments and deletes selected comments for a comment screen, and
 * talks to the view only through MineReceivedAssessListener. Each request reads the token and type
 * from the listener at call time; deletion also reads the selected comment ids and talk ids. The
 * request goes through NetworkUtils, and the outcome comes back through the matching success or
 * fail callback. The accumulated list and the last server timestamp stay in fields between calls,
 * so a "load" result extends whatever the last "refresh" produced.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.MineUpdateCommentBean;
import com.elsanix.tennisworld.beans.mine.MyReceiveCommentsBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 页面对应的P层
 */

public class MineReceivedAssessP extends PresenterBase {
    private MineReceivedAssessListener mineReceivedAssessListener;
    /**
     * Holds the comments shown so far. A refresh swaps in the list returned by the server and a
     * load appends to it, so a load before any refresh appends to this empty starting list.
     */
    private List<MyReceiveCommentsBean> receiveCommentList = new ArrayList<>();
    /**
     * Last timestamp returned by the server. It is handed back to the view with every successful
     * fetch.
     */
    private String times;

    public static final String MINE_COMMENT = "1"; //我的评论

    public static final String MINE_RECEIVED_COMMENT = "2"; //收到的评论

    /**
     * Mode strings compared in onSuccess and echoed to getCommentsSuccess. Any other value leaves
     * the list untouched but still reports success with the current list.
     */
    public static final String REFRESH = "refresh";

    public static final String LOAD = "load";

    public MineReceivedAssessP(MineReceivedAssessListener mineReceivedAssessListener, BaseUI activity) {
        this.mineReceivedAssessListener = mineReceivedAssessListener;
        setActivity(activity);
    }

    /**
     * 获取评论页面的评论列表
     *
     * @param refresh "refresh" 刷新 "load" 加载
     * @param page    当前的 page
     * @param limit   获取列表的个数
     * @param timestamp
     */
    public void getMyReceivedComments(final String refresh, String page, String limit, String timestamp) {
        String token = mineReceivedAssessListener.getToken();
        String type = mineReceivedAssessListener.getType();
        NetworkUtils.getNetworkUtils().getUpdateMyComments(token, type, page, limit, timestamp, new DataCallback<MineUpdateCommentBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                mineReceivedAssessListener.getCommentsFail();
            }

            @Override
            public void onSuccess(MineUpdateCommentBean.DataBean date, int id) {
                times = ToolUtils.getNoEmptyString(date.getTimestamp());
                //数据处理
                if (TextUtils.equals(refresh, REFRESH)) {
                    receiveCommentList = date.getMyReceiveComments();
                } else if (TextUtils.equals(refresh, LOAD)) {
                    receiveCommentList.addAll(date.getMyReceiveComments());
                    // An empty appended page means there is nothing further. The toast is shown,
                    // but the success callback still fires with the unchanged list.
                    if (date.getMyReceiveComments().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }

                mineReceivedAssessListener.getCommentsSuccess(refresh, times, receiveCommentList);
            }

            @Override
            public void onStatusError(String code, String msg) {
                // Token expiry is detected by matching the server message against the token_out
                // string. Only then does the login screen open instead of a toast, and the fail
                // callback runs in both cases.
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }
                mineReceivedAssessListener.getCommentsFail();
            }
        });
    }

    /**
     * 删除选中的列表项
     */
    public void delReceivedComment() {
        String token = mineReceivedAssessListener.getToken();
        String type = mineReceivedAssessListener.getType();
        String commentIds = mineReceivedAssessListener.getCommentIds();
        String talkIds = mineReceivedAssessListener.getTalkIds();
        // Each of the three callbacks dismisses this progress dialog first, before any toast or
        // view callback.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().delAssess(token, type, commentIds, talkIds, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                mineReceivedAssessListener.deleteCommentFail();
            }

            @Override
            public void onSuccess(NetBaseBean date, int id) {
                Utils.getUtils().dismissDialog();
                // Nothing in receiveCommentList changes here; only the view is told that the
                // deletion succeeded.
                mineReceivedAssessListener.deleteCommentSuccess();
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }
                mineReceivedAssessListener.deleteCommentFail();
            }
        });
    }

    /**
     * 评论页面与C层交互的接口
     */
    public interface MineReceivedAssessListener {
        //获取评论
        void getCommentsSuccess(String refresh, String times, List<MyReceiveCommentsBean> messageList);

        //获取评论失败
        void getCommentsFail();

        //删除评论成功
        void deleteCommentSuccess();

        //删除评论失败
        void deleteCommentFail();

        //参数传递
        String getToken();

        String getType();

        String getCommentIds();

        String getTalkIds();
    }
}
