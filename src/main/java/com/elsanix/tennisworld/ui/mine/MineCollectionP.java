/*
 * Presenter that loads the user's collections page by page and deletes collections, reporting each
 * outcome to the MineCollectionListener given at construction. getMyCollection keeps its own
 * running list. A REFRESH tag replaces that list with the returned page, a LOAD tag appends to it,
 * and in both cases the whole list goes to setMyCollection together with the server's timestamp.
 * Errors show a message through makeText and then call the matching fail callback. delCollection
 * shows a progress dialog first, and each of its three callbacks dismisses it before notifying the
 * listener.
 */
package com.elsanix.tennisworld.ui.mine;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.MineCollectionBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的收藏
 */
public class MineCollectionP extends PresenterBase {
    /**
     * Running list that is handed to the listener. After a REFRESH it is the same list object the
     * result returned, so later LOAD pages are appended into that object.
     */
    private List<MineCollectionBean.DataBean.CollectsBean> collects = new ArrayList<>();
    private MineCollectionListener mineCollectionListener;
    /**
     * Timestamp from the last successful fetch, passed through ToolUtils.getNoEmptyString and
     * returned to the listener so the caller can send it with its next request.
     */
    private String times;

    public MineCollectionP(MineCollectionListener mineCollectionListener, BaseUI activity) {
        this.mineCollectionListener = mineCollectionListener;
        setActivity(activity);
    }

    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";
    /**
     * 获取我的收藏
     *
     * @param page
     * @param limit
     * @param token
     */
    public void getMyCollection(final String tag, String page, String limit, final String timestamp, String token) {
        NetworkUtils.getNetworkUtils().getMyCollection(page, limit, timestamp, token, new DataCallback<MineCollectionBean.DataBean>() {
            @Override
            public void onSuccess(MineCollectionBean.DataBean result, int id) {
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                // A tag that is neither REFRESH nor LOAD leaves the list unchanged, but the
                // listener is still called with it.
                if (TextUtils.equals(tag,REFRESH)){
                    collects=result.getCollects();
                } else if(TextUtils.equals(tag,LOAD)){
                    collects.addAll(result.getCollects());
                    // An empty LOAD page means there is nothing more to load. The toast appears,
                    // and the listener still receives the unchanged list on the next line.
                    if (result.getCollects().size()<=0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                mineCollectionListener.setMyCollection(tag,times, collects);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                mineCollectionListener.myCollectionFail();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                makeText(errorMsg);
                mineCollectionListener.myCollectionFail();
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param collectsId 收藏id
     * @param token
     */
    public void delCollection(String collectsId, String token) {
        // The dialog is shown before the request starts, and each of onSuccess, onError and
        // onStatusError closes it.
        Utils.getUtils().showProgressDialog(getActivity(),null);
        NetworkUtils.getNetworkUtils().delCollection(collectsId, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean result, int id) {
                Utils.getUtils().dismissDialog();
                mineCollectionListener.setCancelCollection();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                mineCollectionListener.cancelCollectionFail();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
                mineCollectionListener.cancelCollectionFail();
            }
        });
    }

    public interface MineCollectionListener {
        void setMyCollection(String tag,String times, List<MineCollectionBean.DataBean.CollectsBean> collects);

        void myCollectionFail();

        void setCancelCollection();

        void cancelCollectionFail();
    }
}
