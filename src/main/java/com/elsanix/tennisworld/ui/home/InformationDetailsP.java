/*
 * Presenter for a news detail screen: each public method shows a progress dialog, sends one
 * request through NetworkUtils, and dismisses the dialog first in whichever callback comes back.
 * Results go to the NewsDetailsListener given at construction. A network error shows the
 * network_error text and a status error shows the server's message, except that collection add and
 * remove open the login screen when that message equals the token_out text. Only the detail load
 * also tells the listener about failure; the other requests leave the screen as it was.
 */
package com.elsanix.tennisworld.ui.home;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.game.CommentInfoBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.beans.home.HomeNewsDetailsBean;
import com.elsanix.tennisworld.beans.home.HotCommentsBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.beans.home.RelatedArticlesBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 资讯详情
 *
 */
public class InformationDetailsP extends PresenterBase {
    /**
     * Public values for callers; nothing in this class reads them.
     */
    public static final String COLL_TYPE = "2";
    public static final String COMMENT_TYPE = "2";
    public static final String QUERY_TYPE = "1";
    public static final String ZAN_TYPE = "2";
    /**
     * Receives every result; set only in the constructor.
     */
    private NewsDetailsListener newsDetailsListener;


    public InformationDetailsP(NewsDetailsListener newsDetailsListener, BaseUI activity) {
        this.newsDetailsListener = newsDetailsListener;
        // PresenterBase uses the activity for the dialog, for toasts and for resource strings.
        setActivity(activity);
    }

    /**
     * 展示资讯详情
     *
     * @param newsId 新闻ID
     * @param token  token
     */
    public void getInformationDetails(String newsId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getInformationDetails(newsId, token, new DataCallback<HomeNewsDetailsBean.DataBean>() {
            @Override
            public void onSuccess(HomeNewsDetailsBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                List<MyHomeInfoBean> myHomeInfoBeanList = result.getNewsRelated();//相关资讯
                List<CommentInfoBean> commentInfoBeanList = result.getCommentInfo();//精彩评论
                int totalComment = result.getTotalComment();//总评论数
                // The listener receives the whole detail object, plus the total comment count as
                // its own argument.
                newsDetailsListener.setInformationDetails(result,totalComment);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                // Both failure paths end here, so the screen can react the same way to a network
                // or server failure.
                newsDetailsListener.informationDetailsFail();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
                newsDetailsListener.informationDetailsFail();
            }
        });
    }

    /**
     * 相关资讯
     *
     * @param page      页
     * @param limit     条
     * @param dictId    栏目ID
     * @param timestamp 时间戳
     * @param queryType 查询类型
     */
    public void getNewsRelated(String page, String limit, String dictId, String timestamp, String queryType) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The arguments go to getRelatedArticles in the same order.
        NetworkUtils.getNetworkUtils().getRelatedArticles(page, limit, dictId, timestamp, queryType, new DataCallback<RelatedArticlesBean.DataBean>() {
            @Override
            public void onSuccess(RelatedArticlesBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                List<MyHomeInfoBean> relatedArticlesBeanList = result.getNewsRelated();//返回的列表信息
                // A non-empty list goes to the listener; an empty one only shows no_more_data, and
                // the listener is not called.
                if (relatedArticlesBeanList.size() >= 1) {
                    newsDetailsListener.setNewsRelated(relatedArticlesBeanList);
                } else {
                    makeText(activity.getResources().getString(R.string.no_more_data));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });
    }

    /**
     * 热门评论
     *
     * @param commNewsId 评论资讯ID
     * @param page       页
     * @param limit      条
     */
    public void getHotComments(String commNewsId, String page, String limit) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getHotComments(commNewsId, page, limit, new DataCallback<HotCommentsBean.DataBean>() {
            @Override
            public void onSuccess(HotCommentsBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                List<CommentInfoBean> commentInfoBeanList = result.getCommentInfo();
                // A null list does nothing at all, while an empty one shows no_more_data; neither
                // calls the listener.
                if (commentInfoBeanList != null) {
                    if (commentInfoBeanList.size() >= 1) {
                        newsDetailsListener.setHotComments(commentInfoBeanList);
                    } else {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));

            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
            }
        });
    }


    /**
     * 加入收藏
     *
     * @param collectType     收藏类型
     * @param collectTargetId 收藏ID
     * @param token           token
     */
    public void addCollection(String collectType, String collectTargetId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Adds a collection by type and target id; the success data object goes to setCollection
        // unchanged.
        NetworkUtils.getNetworkUtils().addCollection(collectType, collectTargetId, token,
                new DataCallback<CollectionSuccessBean.DataBean>() {
                    @Override
                    public void onSuccess(CollectionSuccessBean.DataBean result, int id) {
                        Utils.getUtils().dismissDialog();
                        newsDetailsListener.setCollection(result);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.getUtils().dismissDialog();
                        // A network error here only shows a toast; the listener is not told.
                        makeText(activity.getResources().getString(R.string.network_error));
                    }

                    @Override
                    public void onStatusError(String errorCode, String errorMsg) {
                        Utils.getUtils().dismissDialog();
                        // An expired session is detected by an exact match between the server
                        // message and the token_out string. A match sends the user to login
                        // instead of showing the text.
                        if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                            ToolUtils.startLogin(activity);
                        } else {
                            makeText(errorMsg);
                        }
                    }
                });
    }


    /***
     * 取消收藏
     *
     * @param collectId 收藏ID
     * @param token     token
     */
    public void delCollection(String collectId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Success carries only the base bean, so the listener is just told that the collection was
        // removed.
        NetworkUtils.getNetworkUtils().delCollection(collectId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int id) {
                Utils.getUtils().dismissDialog();
                newsDetailsListener.setCancelCollection();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(errorMsg);
                }
            }
        });
    }


    /**
     * Callbacks the detail screen implements: one per successful request, plus
     * informationDetailsFail, which only getInformationDetails calls.
     */
    public interface NewsDetailsListener {

        void setInformationDetails(HomeNewsDetailsBean.DataBean result,int totalComment);

        void setNewsRelated(List<MyHomeInfoBean> relatedArticlesBeanList);

        void setHotComments(List<CommentInfoBean> commentInfoBeanList);

        void setCollection(CollectionSuccessBean.DataBean result);

        void setCancelCollection();

        void informationDetailsFail();
    }


}
