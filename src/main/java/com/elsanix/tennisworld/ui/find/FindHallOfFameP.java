/*
 * Loads one page of celebrity entries for a page number, limit, timestamp and name, through
 * NetworkUtils.getCelebrityList. getCelebrityList shows a progress dialog, and all three response
 * callbacks close it. They then pass the list, or a failure, to the CelebrityDataListener given to
 * the constructor.
 */
package com.elsanix.tennisworld.ui.find;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindHofBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class FindHallOfFameP extends PresenterBase {

    private CelebrityDataListener celebrityDataListener;

    /**
     * The activity set here is used for the progress dialog and for error text from resources.
     */
    public FindHallOfFameP(CelebrityDataListener celebrityDataListener, BaseUI activity) {
        this.celebrityDataListener = celebrityDataListener;
        setActivity(activity);
    }

    public interface CelebrityDataListener {
        void setCelebrityList(List<FindHofBean.DataBean.CelebrityListBean> list);
        void celebrityListFail();
    }

    public void getCelebrityList(String page, String limit, String timestamp, String name) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getCelebrityList(page, limit, timestamp, name, new DataCallback<FindHofBean.DataBean>() {
            @Override
            public void onError(final Call call, final Exception e, final int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                celebrityDataListener.celebrityListFail();
            }

            @Override
            public void onSuccess(FindHofBean.DataBean dataBeann, final int id) {
                Utils.getUtils().dismissDialog();
                List<FindHofBean.DataBean
                        .CelebrityListBean> celebrityList = dataBeann.getCelebrityList();
                celebrityDataListener.setCelebrityList(celebrityList);
            }

            @Override
            public void onStatusError(String type, String message) {
                Utils.getUtils().dismissDialog();
                makeText(message);
                celebrityDataListener.celebrityListFail();
            }
        });
    }
}
