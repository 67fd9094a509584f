/*
 * Presenter for the home search: it sends the keyword through NetworkUtils and returns the results
 * to a HomeSearchListener. A progress dialog spans the request. On success every result item is
 * stamped with the keyword before the list is handed over. Both failure paths show a message and
 * call homeSearchFail.
 */
package com.elsanix.tennisworld.ui.home;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.home.SearchResultBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class HomeSearchP extends PresenterBase {
    private HomeSearchListener homeSearchListener;

    public HomeSearchP(HomeSearchListener homeSearchListener, BaseUI activity) {
        this.homeSearchListener = homeSearchListener;
        setActivity(activity);
    }

    //首页搜索
    public void homeSearch(final String key) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().homeSearch(key, new DataCallback<SearchResultBean.DataBean>() {
            @Override
            public void onSuccess(SearchResultBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                List<SearchResultBean.DataBean.DatasBean> datas = result.getDatas();
                // Tags each item with the term that produced it. For example, key "ace" with 3
                // results leaves all 3 items carrying "ace".
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setSearchContent(key);
                }
                homeSearchListener.homeSearchSuccess(datas);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // The network failure text comes from resources; a status failure instead shows
                // the server's errorMsg.
                makeText(activity.getResources().getString(R.string.network_error));
                homeSearchListener.homeSearchFail();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
                homeSearchListener.homeSearchFail();
            }
        });
    }

    /**
     * Implemented by the search screen; homeSearchFail takes no data, so the view decides how to
     * reset its list.
     */
    public interface HomeSearchListener {
        void homeSearchSuccess(List<SearchResultBean.DataBean.DatasBean> datas);

        void homeSearchFail();
    }
}
