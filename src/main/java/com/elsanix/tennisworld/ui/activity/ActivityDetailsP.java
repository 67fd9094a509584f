/*
 * Presenter for an activity-details screen that issues four network requests: loading the details,
 * adding to cart, adding a collection and removing one. Each method shows a progress dialog and
 * calls NetworkUtils with a DataCallback, and every callback branch dismisses that dialog before
 * doing anything else. Successful results go to the ActivityDetailsListener given to the
 * constructor. Transport failures show the network_error string and status errors show the
 * server's message, except that the two collection calls open the login screen when that message
 * equals the token_out string.
 */
package com.elsanix.tennisworld.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.activity.ActivityDetailsBean;
import com.elsanix.tennisworld.beans.home.CollectionSuccessBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

public class ActivityDetailsP extends PresenterBase {
    /**
     * Receives only successful results; every failure is handled here through makeText or the
     * login screen.
     */
    private ActivityDetailsListener activityDetailsListener;

    public ActivityDetailsP(ActivityDetailsListener activityDetailsListener, FragmentActivity activity) {
        this.activityDetailsListener = activityDetailsListener;
        // Each request passes getActivity() to the progress dialog and its callbacks read activity
        // for strings, so this must run before any request.
        setActivity(activity);
    }

    public interface ActivityDetailsListener {
        void setActivityDetails(ActivityDetailsBean.DataBean data);
        void setJoinCart(NetBaseBean data);
        void setCollection(CollectionSuccessBean.DataBean data);
        void setCancelCollection();
    }

    public void getActivityDetails(String token, String type, String id) {
        // Shown before the call and dismissed first in each of the three callback branches, so it
        // closes however the request ends.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getActivityDetails(token, type, id, new DataCallback<ActivityDetailsBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // The exception is dropped; the user sees only the generic network_error text.
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(ActivityDetailsBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                activityDetailsListener.setActivityDetails(response);
            }

            @Override
            public void onStatusError(String status, String error) {
                Utils.getUtils().dismissDialog();
                // The server text is shown as is; unlike in the collection calls, a token_out
                // message does not lead to login here.
                makeText(error);
            }
        });
    }

    public void joinCart(String token, String activityId, String type, String specificationId, String num) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().joinCart(token, activityId, type, specificationId, num, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                // The whole NetBaseBean is passed on, since this request has no typed payload.
                activityDetailsListener.setJoinCart(response);
            }

            @Override
            public void onStatusError(String status, String error) {
                Utils.getUtils().dismissDialog();
                makeText(error);
            }
        });
    }
    public void addCollection(String type, String competitionId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Token comes last here, unlike in the other three requests, following the parameter order
        // of NetworkUtils.addCollection.
        NetworkUtils.getNetworkUtils().addCollection(type, competitionId, token, new DataCallback<CollectionSuccessBean.DataBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(CollectionSuccessBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                activityDetailsListener.setCollection(response);
            }

            @Override
            public void onStatusError(String status, String error) {
                Utils.getUtils().dismissDialog();

                // An expired session is recognised only by exact equality with the token_out
                // string resource, so the server must return exactly that text; on a match the
                // login screen opens instead of a message.
                if (TextUtils.equals(error, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(error);
                }
            }
        });
    }
    /**
     * Removes by collectsId, not by the competitionId given to addCollection.
     */
    public void delCollection(String collectsId, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().delCollection(collectsId, token, new DataCallback<NetBaseBean>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));

            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                // The response body is ignored; success alone tells the listener the collection is
                // gone.
                activityDetailsListener.setCancelCollection();
            }

            @Override
            public void onStatusError(String status, String error) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(error, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(error);
                }
            }
        });
    }
}
