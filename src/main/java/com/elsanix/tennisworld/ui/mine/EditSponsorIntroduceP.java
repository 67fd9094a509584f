/*
 * Submits sponsor introduction text for EditSponsorIntroduceP's listener, following the same flow
 * as the other edit presenters here. It rejects empty input with the same introduce_info prompt.
 * Otherwise it shows a progress dialog and calls NetworkUtils.getSponsorIntroduction. Each
 * callback dismisses the dialog before handling the result. On success the listener receives the
 * UserBean.DataBean returned by the server. A status error whose message equals token_out opens
 * the login screen; other status errors show their message, and transport failures show the
 * network error text.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

public class EditSponsorIntroduceP extends PresenterBase {

    private SponsorIntroductionListener sponsorIntroductionListener;

    /**
     * The parameter is named introductionListener but is stored as sponsorIntroductionListener;
     * only the field is used later.
     */
    public EditSponsorIntroduceP(SponsorIntroductionListener introductionListener, FragmentActivity activity) {
        this.sponsorIntroductionListener = introductionListener;
        this.setActivity(activity);
    }

    public void getSponsorIntroduction(String token) {
        // Final so that the callback can see it; an empty value stops here with a prompt and sends
        // nothing.
        final String introduction = sponsorIntroductionListener.getSponsorIntroduction();
        if (TextUtils.isEmpty(introduction)) {
            makeText(getActivity().getResources().getString(R.string.introduce_info));
        } else {
            // Shown before the call; the first step of each callback closes it.
            Utils.getUtils().showProgressDialog(getActivity(), null);
            NetworkUtils.getNetworkUtils().getSponsorIntroduction(token, introduction, new DataCallback<UserBean.DataBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Utils.getUtils().dismissDialog();
                    makeText(activity.getResources().getString(R.string.network_error));
                }

                @Override
                public void onSuccess(UserBean.DataBean result, int id) {
                    Utils.getUtils().dismissDialog();
                    // Passes the whole returned user record to the listener.
                    sponsorIntroductionListener.getSponsorIntroductionSuccess(result);
                }

                @Override
                public void onStatusError(String errorCode, String errorMsg) {
                    Utils.getUtils().dismissDialog();
                    // Only an exact text match with the token_out resource counts as an expired
                    // session.
                    if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                        ToolUtils.startLogin(activity);
                    } else {
                        makeText(errorMsg);
                    }
                }
            });
        }
    }

    /**
     * The screen implements this to supply the text and to receive the updated user record.
     */
    public interface SponsorIntroductionListener {
        String getSponsorIntroduction();

        void getSponsorIntroductionSuccess(UserBean.DataBean result);
    }
}
