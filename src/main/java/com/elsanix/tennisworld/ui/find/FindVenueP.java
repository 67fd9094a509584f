/*
 * Fetches one page of venues and keeps a running list. A refresh tag replaces the list with the
 * returned page; a load tag appends to it and shows a no-more-data message when the page is empty.
 * Each success passes the tag, the server timestamp and the whole list to VenueListListener.
 * Network and status errors show a message and call stadiumListFail.
 */
package com.elsanix.tennisworld.ui.find;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindVenueBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindVenueP extends PresenterBase {
    private VenueListListener venueListListener;
    private List<FindVenueBean.DataBean.StadiumListBean> stadiumList = new ArrayList<>();
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";
    /**
     * Timestamp from the latest successful response, handed on to the listener with each list.
     */
    private String times;

    public FindVenueP(VenueListListener venueListListener, BaseUI activity) {
        this.venueListListener = venueListListener;
        this.setActivity(activity);
    }
    /**
     * A tag other than REFRESH or LOAD leaves the list unchanged but still reports it.
     */
    public void getStadiumList(final String tag, String page, String limit, String timestamp, String name, String city) {
        NetworkUtils.getNetworkUtils().getStadiumList(page, limit, timestamp, name, city, new DataCallback<FindVenueBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                venueListListener.stadiumListFail();
            }

            @Override
            public void onSuccess(FindVenueBean.DataBean result, int id) {
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(tag, REFRESH)) {
                    // Refresh swaps in the returned list object, so later loads append to that
                    // object.
                    stadiumList = result.getStadiumList();
                } else if (TextUtils.equals(tag, LOAD)) {
                    stadiumList.addAll(result.getStadiumList());
                    if (result.getStadiumList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }

                venueListListener.setStadiumList(tag, times, stadiumList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                makeText(errorMsg);
                venueListListener.stadiumListFail();
            }
        });
    }

    /**
     * Receives either the tag, timestamp and accumulated venue list, or a failure signal.
     */
    public interface VenueListListener {
        void setStadiumList(String tag, String times, List<FindVenueBean.DataBean.StadiumListBean> stadiumList);
        void stadiumListFail();
    }
}
