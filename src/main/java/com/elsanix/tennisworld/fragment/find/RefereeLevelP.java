/*
 * Fetches one page of referees through NetworkUtils and keeps the running list across pages for a
 * RefereeListListener. A REFRESH result replaces the held list and a LOAD result is appended to
 * it; the listener then gets the whole list with the response timestamp and the same tag. Network
 * and status errors show a message and call refereeListFail.
 */
package com.elsanix.tennisworld.fragment.find;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindRefereeBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RefereeLevelP extends PresenterBase {


    private RefereeListListener refereeListListener;
    /**
     * Kept for the presenter's lifetime so load-more pages accumulate; a refresh swaps in the
     * response's own list.
     */
    private List<FindRefereeBean.DataBean.RefereeListBean> refereeList = new ArrayList<>();
    private String times;
    /**
     * Passed in with each request and echoed to the listener; an unmatched tag changes nothing but
     * still reports the held list.
     */
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";

    public RefereeLevelP(RefereeListListener refereeListListener, BaseUI baseUI) {
        this.refereeListListener = refereeListListener;
        setActivity(baseUI);
    }


    //请求裁判列表
    public void getRefereeList(final String requestTag, String page, String limit, String timestamp, String name, String categoryId) {
        // categoryId goes before name in the NetworkUtils call, opposite to this method's
        // parameters.
        NetworkUtils.getNetworkUtils().getRefereeList(page, limit, timestamp, categoryId, name, new DataCallback<FindRefereeBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                refereeListListener.refereeListFail();
            }

            @Override
            public void onSuccess(FindRefereeBean.DataBean response, int id) {

                times = ToolUtils.getNoEmptyString(response.getTimestamp());

                if (TextUtils.equals(requestTag, REFRESH)) { //刷新
                    refereeList = response.getRefereeList();
                } else if (TextUtils.equals(requestTag, LOAD)) {
                    refereeList.addAll(response.getRefereeList());
                    // An empty load page only adds a no-more-data message; the listener call below
                    // still follows so the indicator stops.
                    if (response.getRefereeList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }

                refereeListListener.setRefereeList(requestTag, times, refereeList);

            }

            @Override
            public void onStatusError(String code, String msg) {
                makeText(msg);
                refereeListListener.refereeListFail();
            }

        });
    }

    public interface RefereeListListener {
        void setRefereeList(String requestTag, String timestamp, List<FindRefereeBean.DataBean.RefereeListBean> refereeList);

        void refereeListFail();
    }
}
