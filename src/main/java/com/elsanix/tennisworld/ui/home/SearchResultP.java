/*
 * Runs one paged search request and keeps the merged result list across calls, then reports to a
 * SearchResultListener. A REFRESH tag replaces the held list with the returned page. A LOAD tag
 * appends the page to it, so a REFRESH should come first for the list to start at page one. Both
 * error paths show a toast and call searchResultFail, leaving the held list as it was.
 */
package com.elsanix.tennisworld.ui.home;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.SearchResultListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SearchResultP extends PresenterBase {

    private SearchResultListener searchResultListener;
    private String times;
    /**
     * Holds all pages merged so far. After a REFRESH it is the list returned by result.getDatas()
     * itself, and later LOAD pages are appended to that same list.
     */
    private List<SearchResultListBean.DataBean.DatasBean> resultList = new ArrayList<>();
    /**
     * Tag values passed back unchanged to the listener, so the view can tell which indicator to
     * stop.
     */
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";

    public SearchResultP(SearchResultListener searchResultListener, BaseUI activity) {
        this.searchResultListener = searchResultListener;
        setActivity(activity);
    }

    /**
     * Only tag is used here; type, pager, limit and name go to the network call as strings.
     */
    public void searchResult(final String tag, String type, String pager, String limit, String name) {
        NetworkUtils.getNetworkUtils().searchResult(type, pager, limit, name, new DataCallback<SearchResultListBean.DataBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                searchResultListener.searchResultFail();
            }

            @Override
            public void onSuccess(SearchResultListBean.DataBean result, int id) {
                if (TextUtils.equals(tag, REFRESH)) {
                    resultList = result.getDatas();
                } else if (TextUtils.equals(tag, LOAD)) {
                    resultList.addAll(result.getDatas());
                    // An empty LOAD page only adds a toast; success is still reported with the
                    // unchanged list.
                    if (result.getDatas().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                // The listener always gets the whole merged list, not just the new page; an
                // unknown tag changes nothing but still reports success.
                searchResultListener.searchResultSuccess(tag, resultList);
            }


            @Override
            public void onStatusError(String errCode, String errMsg) {
                makeText(errMsg);
                searchResultListener.searchResultFail();
            }
        });
    }

    public interface SearchResultListener {
        void searchResultSuccess(String tag, List<SearchResultListBean.DataBean.DatasBean> results);
        void searchResultFail();
    }
}
