/*
 * Loads and deletes the current user's comments through NetworkUtils, and reports each outcome
 * back to a MineAssessListener. Each request starts by reading the token, type and ids from that
 * listener, so the host must be able to answer these getters at call time. Comment pages are kept
 * in one list across calls: a refresh replaces it with the server's page and a load appends to it.
 * In every request, if the error text equals the token_out string, the user is sent to the login
 * screen instead of being shown a toast.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.MineUpdateCommentBean;
import com.elsanix.tennisworld.beans.mine.MyCommentsBean;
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
 * 我的动态-我的评论部分
 */
public class MineAssessP extends PresenterBase {
    /**
     * Shared across getMyComments calls: a REFRESH swaps in the server's list, a LOAD appends to
     * the current one, and the resulting list object is handed to the listener.
     */
    private List<MyCommentsBean> commentList = new ArrayList<>();
    private List<MyReceiveCommentsBean> receiveCommentList = new ArrayList<>();
    private MineAssessListener mineAssessListener;
    /**
     * Latest server timestamp, passed through ToolUtils.getNoEmptyString and then handed to the
     * listener so the caller can send it with its next page request.
     */
    private String times;

    public static final String LOAD = "load";
    public static final String REFRESH = "refresh";
    /**
     * Values returned by MineAssessListener.getType and sent as the type of both the list and the
     * delete request.
     */
    public static final String MINE_COMMENT = "1";//我的评论
    public static final String MINE_RECEIVED_COMMENT = "2";//收到的评论

    public MineAssessP(MineAssessListener mineAssessListener, BaseUI activity) {
        this.mineAssessListener = mineAssessListener;
        setActivity(activity);
    }

    /**
     * The four getters are read at the start of a request, and the remaining methods report how it
     * ended; exactly one of each success/fail pair is called per request.
     */
    public interface MineAssessListener {
        String getToken();//token

        String getType();//评论或接收到的评论

        String getCommentIds();

        String getTalkIds();

        void getCommentsSuccess(String tag, String times, List<MyCommentsBean> commentList);

        void getCommentsFail();

        void deleteCommentSuccess();

        void deleteCommentFail();
    }

    /**
     * 我的评论列表
     */
    public void getMyComments(final String tag, String page, String limit, String timestamp) {
        // tag should be REFRESH or LOAD; any other value leaves commentList as it was, but
        // getCommentsSuccess is still called with it.
        String token = mineAssessListener.getToken();
        String type = mineAssessListener.getType();
        NetworkUtils.getNetworkUtils().getUpdateMyComments(token, type, page, limit, timestamp, new DataCallback<MineUpdateCommentBean.DataBean>() {
            @Override
            public void onSuccess(MineUpdateCommentBean.DataBean result, int flag) {
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(tag, REFRESH)) {
                    commentList = result.getMyComments();
                } else if (TextUtils.equals(tag, LOAD)) {
                    commentList.addAll(result.getMyComments());
                    // An empty LOAD page appends nothing and shows the no-more-data message, and
                    // the unchanged list is still reported as a success.
                    if (result.getMyComments().size() <= 0) {
                        makeText(getActivity().getResources().getString(R.string.no_more_data));
                    }
                }
                mineAssessListener.getCommentsSuccess(tag, times, commentList);
            }

            @Override
            public void onStatusError(String statusCode, String errorInfo) {
                // An expired token opens the login screen instead of a toast, and getCommentsFail
                // runs in both branches so the caller can stop its refresh indicators.
                if (TextUtils.equals(errorInfo, getActivity().getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(getActivity());
                } else {
                    makeText(errorInfo);
                }
                mineAssessListener.getCommentsFail();
            }

            @Override
            public void onError(Call call, Exception e, int flag) {
                makeText(getActivity().getResources().getString(R.string.network_error));
                mineAssessListener.getCommentsFail();
            }
        });
    }

    /**
     * 删除评论
     */
    public void delMyComment() {
        String token = mineAssessListener.getToken();
        String type = mineAssessListener.getType();
        // The ids are sent exactly as the listener returns them, so the host is responsible for
        // building any comma-separated list.
        String commentId = mineAssessListener.getCommentIds();
        String talkId = mineAssessListener.getTalkIds();

        // The progress dialog opened here is dismissed as the first step of each of the three
        // callbacks, before the listener hears the result.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().delAssess(token, type, commentId, talkId, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int flag) {
                Utils.getUtils().dismissDialog();
                mineAssessListener.deleteCommentSuccess();

            }

            @Override
            public void onStatusError(String statusCode, String errorInfo) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(errorInfo, getActivity().getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(getActivity());
                } else {
                    makeText(errorInfo);
                }
                mineAssessListener.deleteCommentFail();
            }

            @Override
            public void onError(Call call, Exception e, int flag) {
                Utils.getUtils().dismissDialog();
                makeText(getActivity().getResources().getString(R.string.network_error));
                mineAssessListener.deleteCommentFail();
            }
        });
    }


}
