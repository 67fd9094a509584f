/*
 * Presenter for the goods detail screen. It covers the detail fetch, comment paging, adding to the
 * cart, liking a comment, and adding or removing a collection. Each method shows a progress
 * dialog, starts one NetworkUtils request, and dismisses the dialog first in every callback.
 * Success results go to GoodsDetailsListerner; transport failures show the network_error string,
 * and server status errors show the server's message. The like and collection calls also check for
 * the token_out message and open the login screen instead of showing it.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.activity.GoodsDetailsBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.HotCommentsBean;
import com.elsanix.tennisworld.beans.home.NewsCommentBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

import okhttp3.Call;

/**
 * Title:GoodsDetailsP
 * <p>
 * Description:商品详情Presenter层
 */
public class GoodsDetailsP extends PresenterBase {
    /**
     * Set once by the constructor. It receives only successful results.
     */
    private GoodsDetailsListerner goodsDetailsListerner;

    /**
     * Each callback belongs to one request method below and fires only from that method's success
     * branch.
     */
    public interface GoodsDetailsListerner {
        void setGoodsDetails(String timestamp, GoodsDetailsBean.DataBean data);

        void setGoodsComments(String timestamp, List<NewsCommentBean> listComments);

        void setJoinCart(NetBaseBean baseBean);

        void setUserZan(int position);

        void setCollection(CollectionSuccessBean.DataBean bean);

        void setCancelCollection();

    }

    /**
     * The activity must be set here because the callbacks read activity for resource strings and
     * the dialogs use getActivity().
     */
    public GoodsDetailsP(GoodsDetailsListerner goodsDetailsListerner, FragmentActivity activity) {
        this.goodsDetailsListerner = goodsDetailsListerner;
        setActivity(activity);
    }

    /**
     * 获取商品详情
     *
     * @param token
     * @param type
     * @param id
     * @param page
     * @param limit
     */
    public void getGoodsDetails(String token, String type, String id, int page, String limit) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The page is converted to text before sending, for example 2 becomes "2".
        NetworkUtils.getNetworkUtils().getGoodsDetails(token, type, id, page + "", limit, new DataCallback<GoodsDetailsBean.DataBean>() {
            @Override
            public void onSuccess(GoodsDetailsBean.DataBean result, int what) {
                Utils.getUtils().dismissDialog();
                result.getComments();
                // The timestamp passed on comes from the detail result itself. goodsComments, by
                // contrast, takes it from the last comment of the page.
                String timestamp_comment = result.getTimestamp();
                goodsDetailsListerner.setGoodsDetails(timestamp_comment, result);
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                makeText(error_msg);
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param token
     * @param goodsId
     * @param type
     * @param specificationId
     * @param num
     */
    public void joinCart(String token, String goodsId, String type, String specificationId, String num) {
        // All five values are passed through unchanged, with num sent as text. The raw NetBaseBean
        // is handed to setJoinCart unread.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().joinCart(token, goodsId, type, specificationId, num, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int what) {
                Utils.getUtils().dismissDialog();
                goodsDetailsListerner.setJoinCart(result);
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                makeText(error_msg);
            }

            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }

    /**
     * 评论列表
     *
     * @param goodsId
     * @param page
     * @param limit
     * @param timestamp
     * @param token
     */
    public void goodsComments(String goodsId, String page, String limit, String timestamp, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Goes through getActivityComments with goodsId as its first argument. The reply is a
        // HotCommentsBean.DataBean whose newsComment list holds the comments.
        NetworkUtils.getNetworkUtils().getActivityComments(goodsId, page, limit, timestamp, token, new DataCallback<HotCommentsBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(HotCommentsBean.DataBean result, int what) {
                Utils.getUtils().dismissDialog();
                List<NewsCommentBean> list = result.getNewsComment();
                int size = list.size();
                // Only a non-empty page reaches the listener, together with the creation date of
                // its last entry. With three comments, the third one's date is passed. An empty
                // page shows the no_more_data text and the listener is not called.
                if (size >= 1) {
                    String timestamp_comment = list.get(size - 1).getCreatDate();
                    goodsDetailsListerner.setGoodsComments(timestamp_comment, list);
                } else {
                    makeText(activity.getResources().getString(R.string.no_more_data));
                }
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                makeText(error_msg);
            }
        });

    }

    /**
     * 评论点赞
     *
     * @param zanType
     * @param commentsId
     * @param token
     * @param position
     */
    public void userZan(String zanType, String commentsId, String token, final int position) {
        // position is not sent to the server. It is only returned to setUserZan so the caller
        // knows which comment was liked.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().userZan(zanType, commentsId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean result, int what) {
                Utils.getUtils().dismissDialog();
                goodsDetailsListerner.setUserZan(position);
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                // When the message exactly equals the token_out string, the login screen is
                // started and no toast is shown. Any other message is shown as a toast.
                if (TextUtils.equals(error_msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(error_msg);
                }
            }
        });

    }

    /**
     * 收藏接口
     *
     * @param type
     * @param competitionId
     * @param token
     */
    public void addCollection(String type, String competitionId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // competitionId is the id argument of the collection request, and type is passed through
        // as given. The returned DataBean goes to setCollection.
        NetworkUtils.getNetworkUtils().addCollection(type, competitionId, token, new DataCallback<CollectionSuccessBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(CollectionSuccessBean.DataBean result, int what) {
                Utils.getUtils().dismissDialog();
                goodsDetailsListerner.setCollection(result);
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                // Same token_out check as in userZan: a matching message opens login and any other
                // message is shown as a toast.
                if (TextUtils.equals(error_msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(error_msg);
                }
            }
        });

    }

    /**
     * 取消收藏接口
     *
     * @param collectsId
     * @param token
     */
    public void delCollection(String collectsId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Takes the collection id, not the goods id. Success carries no data, so
        // setCancelCollection takes no arguments.
        NetworkUtils.getNetworkUtils().delCollection(collectsId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int what) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean result, int what) {
                Utils.getUtils().dismissDialog();
                goodsDetailsListerner.setCancelCollection();
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                Utils.getUtils().dismissDialog();
                // The token_out handling matches addCollection and userZan, so all three calls
                // react the same way when the server's message matches that string.
                if (TextUtils.equals(error_msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(error_msg);
                }
            }
        });

    }
}
