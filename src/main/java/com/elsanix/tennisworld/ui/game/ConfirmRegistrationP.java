/*
 * Drives registration for a tournament in two steps. getEntryInfo loads the tournament, user and
 * teammate data, and commitOrder checks the entered player details and then submits the order.
 * Both methods read their inputs from the ConfirmEntryListener when called, show a progress dialog
 * that every callback dismisses, and open login when a status message equals the token_out string.
 * getEntryInfoFail is called on any failure of the first step, but commitOrderFail is called only
 * for one specific status code.
 */
package com.elsanix.tennisworld.ui.game;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.SettlementBean;
import com.elsanix.tennisworld.beans.game.EntryInfoBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.PhoneUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

/**
 * 确认报名
 */
public class ConfirmRegistrationP extends PresenterBase {

    private ConfirmEntryListener confirmEntryListener;

    public ConfirmRegistrationP(ConfirmEntryListener confirmEntryListener, FragmentActivity activity) {
        this.confirmEntryListener = confirmEntryListener;
        setActivity(activity);
    }

    /**
     * 获取报名所需信息
     */
    public void getEntryInfo() {
        // Token and tournament id come from the listener, so the same values serve both requests.
        String token = confirmEntryListener.getToken();
        String tournamentId = confirmEntryListener.getTournamentId();

        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getEntryInfo(token, tournamentId, new DataCallback<EntryInfoBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                confirmEntryListener.getEntryInfoFail();
            }

            @Override
            public void onSuccess(EntryInfoBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                // The three parts of the response are passed to the listener separately, as
                // returned.
                EntryInfoBean.DataBean.TournamentBean tournamentBean = response.getTournament();
                EntryInfoBean.DataBean.UserBean userBean = response.getUser();
                EntryInfoBean.DataBean.TeammateInfoBean teammateInfoBean = response.getTeammateInfo();
                confirmEntryListener.getEntryInfoSuccess(tournamentBean, userBean, teammateInfoBean);
            }

            @Override
            public void onStatusError(String errorcode, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(activity);
                } else {
                    makeText(msg);
                }
                // Called for both the token_out and the other-message branches.
                confirmEntryListener.getEntryInfoFail();
            }
        });
    }

    /**
     * 提交订单
     * @param type 比赛类别
     */
    public void commitOrder(final int type) {
        String token = confirmEntryListener.getToken();
        String tournamentId = confirmEntryListener.getTournamentId();
        String name = confirmEntryListener.getName();
        String mobile = confirmEntryListener.getMobile();
        String idCard = confirmEntryListener.getIdCard();
        // The value from getEntryFee is sent as the gameType parameter.
        String gameType = confirmEntryListener.getEntryFee();
        String message = confirmEntryListener.getMessage();
        String mobileMate = confirmEntryListener.getMobileMate();

        // Checks run in order, and only the first one that fails is shown. For example, an empty
        // name together with a bad id card shows only the name prompt, and no request is sent.
        if (TextUtils.isEmpty(name)) {
            makeText(getActivity().getResources().getString(R.string.player_one_name));
        } else if (TextUtils.isEmpty(mobile)) {
            makeText(getActivity().getResources().getString(R.string.player_one_phone));
        } else if (TextUtils.isEmpty(idCard)) {
            makeText(getActivity().getResources().getString(R.string.player_one_idcard));
        } else if (!PhoneUtils.isIdCardNO(idCard)) {// 身份证
            makeText(getActivity().getResources().getString(R.string.certification_idcard_error));
        } else if ((type == 3 || type == 4 || type == 5) && TextUtils.isEmpty(mobileMate)) {//这些类别必须输入同伴手机号
            makeText(getActivity().getResources().getString(R.string.player_two_phone));
        } else {
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().commitGameOrder(token, tournamentId, name, mobile, idCard, gameType, message, mobileMate, new DataCallback<SettlementBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    // A network error does not call commitOrderFail.
                    makeText(activity.getResources().getString(R.string.network_error));
                }

                @Override
                public void onSuccess(SettlementBean.DataBean response, int id) {
                    Utils.getUtils().dismissDialog();
                    confirmEntryListener.commitOrderSuccess(response);
                }

                @Override
                public void onStatusError(String errorcode, String msg) {
                    Utils.getUtils().dismissDialog();
                    if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                        ToolUtils.startLogin(activity);
                    } else {
                        makeText(msg);
                    }

                    // commitOrderFail runs only for error code "200229". Other status errors only
                    // show a message or open login.
                    if (TextUtils.equals(errorcode, "200229"))
                        confirmEntryListener.commitOrderFail();
                }
            });
        }
    }

    /**
     * 所需数据以及回显数据
     */
    public interface ConfirmEntryListener {
        String getToken();//用户token

        String getTournamentId();//比赛id

        String getName();//球员姓名

        String getMobile();//球员电话

        String getIdCard();//球员身份证号

        /**
         * Its value is sent as the order's gameType.
         */
        String getEntryFee();

        String getMessage();

        String getMobileMate();//同伴手机号

        void getEntryInfoSuccess(EntryInfoBean.DataBean.TournamentBean tournamentBean, EntryInfoBean.DataBean.UserBean userBean, EntryInfoBean.DataBean.TeammateInfoBean teammateInfoBean);//获取信息成功

        void getEntryInfoFail();//获取信息失败

        void commitOrderSuccess(SettlementBean.DataBean dataBean);//提交订单成功

        void commitOrderFail();//提交订单失败
    }
}
