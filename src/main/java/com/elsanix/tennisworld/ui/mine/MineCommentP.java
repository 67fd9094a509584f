/*
 * Presenter for the user's comments. It fetches them page by page, deletes a comment and sends a
 * like (userZan), reporting to the MineCommentListener given at construction. getMyComments keeps
 * a running list: REFRESH replaces it and LOAD appends to it, and the listener gets the whole list
 * plus the server timestamp. In all three requests, a status error whose message equals the
 * token_out string starts the login flow instead of showing the message. userZan calls the
 * listener only on success; its failures show a message and call nothing.
 */
package com.elsanix.tennisworld.ui.mine;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.MineCommentBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的评论
 */
public class MineCommentP extends PresenterBase {
    /**
     * Running list handed to the listener. After a REFRESH it is the list object from the result,
     * and later LOAD pages are appended to it.
     */
    private List<MineCommentBean.DataBean.CommentListBean> commentList=new ArrayList<>();
    private MineCommentListener mineCommentListener;
    /**
     * Server timestamp from the last successful fetch, made non-empty with
     * ToolUtils.getNoEmptyString and passed back to the listener.
     */
    private String times;
    public MineCommentP(MineCommentListener mineCommentListener, BaseUI activity) {
        this.mineCommentListener=mineCommentListener;
        setActivity(activity);
    }

    public static final String REFRESH="refresh";
    public static final String LOAD="load";
    /**
     * 获取评论列表
     * @param page
     * @param limit
     * @param timestamp
     * @param token
     */
    public void getMyComments(final String tag, String page, String limit, final String timestamp, String token) {
        NetworkUtils.getNetworkUtils().getMyComments(page, limit, timestamp, token, new DataCallback<MineCommentBean.DataBean>() {
            @Override
            public void onSuccess(MineCommentBean.DataBean result, int id) {
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(tag, REFRESH)){
                    commentList=result.getCommentList();
                } else if (TextUtils.equals(tag, LOAD)){
                    commentList.addAll(result.getCommentList());
                    // An empty LOAD page shows the no-more-data toast. The listener is still
                    // called with the unchanged list.
                    if (result.getCommentList().size()<=0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                mineCommentListener.setMyComments(tag,times,commentList);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                mineCommentListener.myCommentsFail();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // Compares the message text against the token_out resource string. Whether login
                // is started or the message is shown, myCommentsFail is still called.
                if (TextUtils.equals(errorMsg,activity.getResources().getString(R.string.token_out))){
                    ToolUtils.startLogin(activity);
                }else {
                    makeText(errorMsg);
                }
                mineCommentListener.myCommentsFail();
            }
        });
    }
    /**
     * 删除评论
     * @param commentId
     * @param token
     */
    public void delComment(String commentId, String token) {
        // The dialog is shown before the request, and each of the three callbacks dismisses it
        // before notifying the listener.
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().delComment(commentId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int id) {
                Utils.getUtils().dismissDialog();
                mineCommentListener.setDelComment();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                mineCommentListener.delCommentFail();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // Same session check as in getMyComments. delCommentFail runs on both paths.
                if (TextUtils.equals(errorMsg,activity.getResources().getString(R.string.token_out))){
                    ToolUtils.startLogin(activity);
                }else {
                    makeText(errorMsg);
                }
                mineCommentListener.delCommentFail();
            }
        });
    }

    /**
     * 列表点赞
     *
     * @param targetType
     * @param targetId
     */
    public void userZan(String targetType, String targetId, String token, final int index) {
        // The index is not sent to the server. It is returned unchanged in setUserZan so the
        // caller knows which row was liked. On error no listener method runs, so the caller's
        // state stays as it was.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().userZan(targetType, targetId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int id) {
                Utils.getUtils().dismissDialog();
                mineCommentListener.setUserZan(index);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(errorMsg,activity.getResources().getString(R.string.token_out))){
                    ToolUtils.startLogin(activity);
                }else {
                    makeText(errorMsg);
                }
            }
        });
    }

    /**
     * setMyComments receives the whole accumulated list, not just the latest page.
     */
    public interface MineCommentListener {
        void setMyComments(String tag, String timestamp, List<MineCommentBean.DataBean.CommentListBean> list);

        void myCommentsFail();

        void setDelComment();

        void delCommentFail();

        void setUserZan(int index);
    }
}
