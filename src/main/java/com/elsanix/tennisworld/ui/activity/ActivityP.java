/*
 * Loads pages of the activity list over the network for an ActivityListener screen. The network
 * helper reports back through three callbacks: success, a server status error, or a transport
 * error. activityList is the visible load: it shows a progress dialog, closes it in every
 * callback, and tells the listener on failure. activityCart calls the same list endpoint silently,
 * only to pass the whole result on to the cart state.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.ActivityListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class ActivityP extends PresenterBase {
    private ActivityListener activityListener;

    /**
     * Registers the activity with PresenterBase, whose activity field the callbacks use for
     * resources.
     */
    public ActivityP(ActivityListener activityListener, FragmentActivity activity) {
        this.activityListener = activityListener;
        setActivity(activity);
    }

    public interface ActivityListener {
        public abstract void setActivityList(String timestamp, List<ActivityListBean.DataBean.DatasBean> list, int mPage, String existActivity);

        public abstract void setActivityCart(ActivityListBean.DataBean result);

        public abstract void setActivityListFail();
    }

    /**
     * 活动页
     */
    public void activityList(String token, final int mPage, String mLimit, String timestamp) {
        // Every one of the three callbacks dismisses this dialog, so it never stays on screen.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getActivitylist(token, String.valueOf(mPage), mLimit, timestamp, new DataCallback<ActivityListBean.DataBean>() {
            @Override
            public void onSuccess(ActivityListBean.DataBean result, int i) {
                Utils.getUtils().dismissDialog();

                String timestamp = result.getTimestamp();
                String existActivity = result.getExistActivity();
                List<ActivityListBean.DataBean.DatasBean> list = result.getDatas();
                // The page number passed in is sent back, so the listener can tell whether to
                // replace or append the list; the "no more data" toast comes after it is handed
                // over.
                activityListener.setActivityList(timestamp, list, mPage, existActivity);
                if (list == null || list.isEmpty()) {
                    makeText(activity.getResources().getString(R.string.no_more_data));
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                makeText(errorMsg);
                activityListener.setActivityListFail();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                activityListener.setActivityListFail();
            }
        });
    }

    /**
     * 活动购物车
     */
    public void activityCart(String token, final int mPage, String mLimit, String timestamp) {
        // Same endpoint as activityList, but with no dialog; on errors it only shows a toast and
        // the listener is not told.
        NetworkUtils.getNetworkUtils().getActivitylist(token, String.valueOf(mPage), mLimit, timestamp, new DataCallback<ActivityListBean.DataBean>() {
            @Override
            public void onSuccess(ActivityListBean.DataBean result, int i) {
                activityListener.setActivityCart(result);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                makeText(errorMsg);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }
}
