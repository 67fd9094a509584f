/*
 * Runs the schedule-and-results search for a listener. activitySearch shows a progress dialog and
 * sends the keyword through NetworkUtils, and each of the three callbacks dismisses the dialog
 * first. Only a successful reply reaches the listener, with the datas list taken from the reply;
 * network and status errors just show a toast, so the screen keeps whatever list it had.
 */
package com.elsanix.tennisworld.fragment.activity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.ActivityListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 赛程赛果的表示层逻辑
 */

public class ActivityListP extends PresenterBase {

    private ActivityListListener activityListListener;

    public ActivityListP(ActivityListListener activityListener, BaseUI activity) {
        this.activityListListener = activityListener;
        setActivity(activity);
    }

    public void activitySearch(String keyword) {
        //显示加载动画
        Utils.getUtils().showProgressDialog(getActivity(), null);
        //调用网络请求
        NetworkUtils.getNetworkUtils().activitySearch(keyword, new DataCallback<ActivityListBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //取消加载动画
                Utils.getUtils().dismissDialog();
                //提示网络异常
                makeText(getActivity().getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(ActivityListBean.DataBean response, int id) {
                //取消加载动画
                Utils.getUtils().dismissDialog();
                //通知成功
                List<ActivityListBean.DataBean.DatasBean> datas = response.getDatas();
                activityListListener.activitySearchSuccess(datas);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                //取消加载动画
                Utils.getUtils().dismissDialog();
                //通知失败
                makeText(errorMsg);
            }
        });
    }

    public interface ActivityListListener {
        /**
         * 赛程赛果搜索成功
         */
        void activitySearchSuccess(List<ActivityListBean.DataBean.DatasBean> datas);
    }
}
