/*
 * Fetches a page of training items through NetworkUtils and reports to a TeenagersListListener. On
 * success, a REFRESH reply replaces the cached list and a LOAD reply is appended to it. The cached
 * list and the reply's timestamp then go to setTrainItemList. On a network or status error, a
 * toast is shown and trainItemListFail is called.
 */
package com.elsanix.tennisworld.fragment.find;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindTeenagerListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TeenagerProjectP extends PresenterBase {
    /**
     * Pages gathered so far; the listener is handed this same list instance on every success.
     */
    private List<FindTeenagerListBean.DataBean.TrainItemListBean> teenagerList = new ArrayList<>();
    /**
     * Request kinds echoed back to the listener so it can close the matching indicator.
     */
    public static final String REFRESH  = "refresh";
    public static final String LOAD ="load" ;
    /**
     * Last timestamp received from the server, passed through ToolUtils.getNoEmptyString before it
     * is stored and forwarded.
     */
    private String times;
    private TeenagersListListener teenagersListListener;

    public TeenagerProjectP(TeenagersListListener teenagersListListener,BaseUI activity) {
        this.teenagersListListener = teenagersListListener;
        setActivity(activity);
    }

    /**
     * category and title go to the server as filters along with the paging values, and type is
     * captured for the callback to echo back.
     */
    public void getTrainItemList(final String type,String pageNo,String limit,String timestamp,String category,String title){
        NetworkUtils.getNetworkUtils().getTrainItemList(pageNo, limit, timestamp, category,title, new DataCallback<FindTeenagerListBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText( activity.getResources().getString(R.string.network_error));
                teenagersListListener.trainItemListFail();
            }

            @Override
            public void onSuccess(FindTeenagerListBean.DataBean result, int id) {
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(type,REFRESH)) {
                    // A refresh drops earlier pages and keeps only the new reply's list.
                    teenagerList  = result.getTrainItemList();
                } else if (TextUtils.equals(type,LOAD)) {
                    teenagerList.addAll(result.getTrainItemList());
                    // An empty LOAD page adds nothing and brings up a no-more-data toast, but the
                    // listener is still told so its load indicator closes.
                    if (result.getTrainItemList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                teenagersListListener.setTrainItemList(type,times,teenagerList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // Here the listener is notified before the server's message is shown.
                teenagersListListener.trainItemListFail();
                makeText(errorMsg);
            }
        });
    }
    public interface TeenagersListListener{
        void setTrainItemList(String type,String timestamp,List<FindTeenagerListBean.DataBean.TrainItemListBean> trainItemListBeans);
        void trainItemListFail();
    }
}
