/*
 * Fetches personal-center status from the server (badge flags, version flag and certification
 * state) and passes the outcome to a PersonalCenterListener. getIndividualismStatus shows a
 * progress dialog, and each callback dismisses it. Success forwards the parsed DataBean. Both
 * failure paths call setIndividualismStatusFail, so the screen can fall back to cached data. The
 * constructor must set the activity first, because the dialog, the login redirect and the messages
 * all use it.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.PersonalCenterBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

public class PersonalCenterP extends PresenterBase {

	private PersonalCenterListener personalCenterListener;

	public PersonalCenterP(PersonalCenterListener personalCenterListener, FragmentActivity activity) {
		this.personalCenterListener = personalCenterListener;
		setActivity(activity);
	}

	public interface PersonalCenterListener {
		void setIndividualismStatus(PersonalCenterBean.DataBean result);
		void setIndividualismStatusFail();

	}

	public void getIndividualismStatus(String token, String type, String versionNum) {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		NetworkUtils.getNetworkUtils().getIndividualismStatus(token,type, versionNum, new DataCallback<PersonalCenterBean.DataBean>() {
			@Override
			public void onSuccess(PersonalCenterBean.DataBean result, int id) {
				Utils.getUtils().dismissDialog();
				personalCenterListener.setIndividualismStatus(result);
			}

			@Override
			public void onStatusError(String errorCode, String errorMsg) {
				Utils.getUtils().dismissDialog();
				// A status error whose message equals the token_out string is treated as an
				// expired session and opens login instead of showing the text; the fail callback
				// still runs after either branch.
				if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
					ToolUtils.startLogin(activity);
				} else {
					makeText(errorMsg);
				}
				personalCenterListener.setIndividualismStatusFail();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Utils.getUtils().dismissDialog();
				makeText(activity.getResources().getString(R.string.network_error));
				personalCenterListener.setIndividualismStatusFail();

			}
		});
	}
}
