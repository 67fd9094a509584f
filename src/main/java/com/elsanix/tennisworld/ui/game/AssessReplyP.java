/*
 * Posts a comment or a reply through NetworkUtils, taking every request field from the
 * AssessReplyListener and reporting the outcome back to it. Both methods first check that the text
 * is not empty; if it is, they show a prompt and send nothing. Otherwise they show a progress
 * dialog, which every callback dismisses before calling the listener's success or fail method. A
 * status error whose message equals the token_out string opens login instead of showing the
 * message, and the fail method is still called afterwards.
 */
package com.elsanix.tennisworld.ui.game;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.CommenBean;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.game.ReplyBean;
import com.elsanix.tennisworld.beans.game.TalkInfoBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 评论和回复
 */
public class AssessReplyP extends PresenterBase {

    public static final String TYPE_TREND = "1";
    public static final String TYPE_INFO = "2";

    /**
     * Set once in the constructor. It both supplies the inputs and receives the results.
     */
    private AssessReplyListener assessReplyListener;

    public AssessReplyP(AssessReplyListener assessReplyListener, FragmentActivity activity) {
        this.assessReplyListener = assessReplyListener;
        setActivity(activity);
    }

    /**
     * 评论
     * @param token
     */
    public void getAssess(String token) {
        // The fields are read when the method is called, so they reflect the listener's current
        // input.
        String sourceType = assessReplyListener.getSourceType();
        String targetId = assessReplyListener.getTargetId();
        String assessContent = assessReplyListener.getContent();

        // Empty or null content shows the comment_content prompt. No request is sent and no
        // listener callback runs.
        if (TextUtils.isEmpty(assessContent)) {
            makeText(getActivity().getResources().getString(R.string.comment_content));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().getAssess(token, sourceType, targetId, assessContent, new DataCallback<CommenBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                    assessReplyListener.assessFail();
                }

                @Override
                public void onSuccess(CommenBean.DataBean response, int id) {
                    Utils.getUtils().dismissDialog();
                    // The response's commentInfo list is handed to assessSuccess as returned.
                    List<CommentInfoBean> commentInfo = response.getCommentInfo();
                    assessReplyListener.assessSuccess(commentInfo);
                }

                @Override
                public void onStatusError(String errorcode, String msg) {
                    Utils.getUtils().dismissDialog();
                    // An expired login is recognised by comparing the message text with the
                    // token_out string. Any other message is shown as a toast.
                    if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                        ToolUtils.startLogin(activity);
                    } else {
                        makeText(msg);
                    }
                    // Runs after both branches, so the listener hears of the failure even when
                    // login is opened.
                    assessReplyListener.assessFail();
                }
            });
        }
    }

    /**
     * 回复
     * @param token
     */
    public void getReply(String token) {
        String sourceType = assessReplyListener.getSourceType();
        String byTalkId = assessReplyListener.getByTalkId();
        // The reply text comes from getTalkInfo and is sent together with the parent, comment and
        // target ids.
        String assessContent = assessReplyListener.getTalkInfo();
        String talkPareId = assessReplyListener.getTalkPareId();
        String talkCommentId = assessReplyListener.getTalkCommentId();
        String talkTargetId = assessReplyListener.getTalkTargetId();

        // An empty reply shows the reply_content prompt and sends nothing.
        if (TextUtils.isEmpty(assessContent)) {
            makeText(getActivity().getResources().getString(R.string.reply_content));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().getReply(token, sourceType, byTalkId, assessContent, talkPareId, talkCommentId, talkTargetId, new DataCallback<ReplyBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                    assessReplyListener.replyFail();
                }

                @Override
                public void onSuccess(ReplyBean.DataBean response, int id) {
                    Utils.getUtils().dismissDialog();
                    List<TalkInfoBean> talkInfoBeen = response.getTalkInfo();
                    // The response's talkInfo list is handed to replySuccess as returned.
                    assessReplyListener.replySuccess(talkInfoBeen);
                }

                @Override
                public void onStatusError(String errorcode, String msg) {
                    Utils.getUtils().dismissDialog();
                    if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                        ToolUtils.startLogin(activity);
                    } else {
                        makeText(msg);
                    }
                    // Called for both token_out and other status errors, just as it is for network
                    // errors.
                    assessReplyListener.replyFail();
                }
            });
        }
    }

    /**
     * 所需数据
     */
    public interface AssessReplyListener {
        //评论
        String getSourceType();

        String getTargetId();

        String getContent();

        /**
         * Receives the commentInfo list from a successful comment.
         */
        void assessSuccess(List<CommentInfoBean> commentInfoBeen);

        void assessFail();

        //回复
        String getByTalkId();

        String getTalkInfo();

        String getTalkPareId();

        String getTalkCommentId();

        String getTalkTargetId();

        /**
         * Receives the talkInfo list from a successful reply.
         */
        void replySuccess(List<TalkInfoBean> talkInfoBeen);

        void replyFail();

    }
}
