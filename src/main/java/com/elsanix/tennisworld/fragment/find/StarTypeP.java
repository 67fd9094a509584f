/*
 * Fetches a page of star entries through NetworkUtils and reports the outcome to a
 * FindStarListener. A REFRESH reply replaces the cached list and a LOAD reply is appended to it.
 * The cached list and the reply's timestamp then go to setStarList. Network or status errors show
 * a toast and call starListFail.
 */
package com.elsanix.tennisworld.fragment.find;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindStarBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StarTypeP extends PresenterBase {
    private FindStarListener findStarListener;
    /**
     * Pages gathered so far; the listener receives this same list instance on every success.
     */
    private List<FindStarBean.DataBean.StarListBean> starList = new ArrayList<>();

    /**
     * Request kinds; the value passed as type is echoed to the listener so it knows which
     * indicator to close.
     */
    public static final String REFRESH  = "refresh";
    public static final String LOAD ="load" ;

    public StarTypeP(FindStarListener findStarListener,BaseUI activity) {
        this.findStarListener = findStarListener;
        setActivity(activity);
    }

    /**
     * category and name go to the server as filters alongside page number, limit and timestamp,
     * and type is captured for use inside the callback.
     */
    public void getStarList(final String type,String pageNo,String limit,String timestamp,String category,String name){
        NetworkUtils.getNetworkUtils().getStarList(pageNo, limit, timestamp, category,name, new DataCallback<FindStarBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                findStarListener.starListFail();
            }

            @Override
            public void onSuccess(FindStarBean.DataBean result, int id) {
                // The timestamp is passed through ToolUtils.getNoEmptyString before it is handed
                // back for use in the next request.
                String timestamp = ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(type,REFRESH)) {
                    starList  = result.getStarList();
                } else if (TextUtils.equals(type,LOAD)) {
                    starList.addAll(result.getStarList());
                    // An empty LOAD page leaves the list unchanged and only tells the user there
                    // is nothing more; the listener is still called so its load indicator closes.
                    if (result.getStarList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                findStarListener.setStarList(type,timestamp,starList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // Shows the message the server returned rather than a fixed string, then reports
                // the failure.
                makeText(errorMsg);
                findStarListener.starListFail();
            }
        });
    }

    public interface FindStarListener{
        void setStarList(String type,String timestamp, List<FindStarBean.DataBean.StarListBean> starListBeans);
        void starListFail();
    }
}
