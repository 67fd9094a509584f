/*
 * Sends an order evaluation to the server while a progress dialog is shown, and closes the owning
 * activity once the server accepts it. The constructor must set the activity before evaluateOrder
 * runs, because the dialog, the messages and the finish call all use it. A status error shows the
 * server's message and a transport error shows the network_error string; in both cases the screen
 * stays open so the user can submit again.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

public class OrderEvaluationP extends PresenterBase {
	private OrderEvaluationListener orderEvaluationListener;

	public OrderEvaluationP(OrderEvaluationListener orderEvaluationListener, FragmentActivity activity) {
		this.orderEvaluationListener = orderEvaluationListener;
		setActivity(activity);
	}


	public interface OrderEvaluationListener {

	}

	/**
	 * productIds and contents are passed through unchanged; OrderEvaluationUI builds them as two
	 * lists in the same order, joined with "," and "|sb|".
	 */
	public void evaluateOrder(String token, String orderId, String productIds, String contents){
		Utils.getUtils().showProgressDialog(getActivity(),null);
		NetworkUtils.getNetworkUtils().evaluateOrder(token, orderId, productIds, contents, new DataCallback<NetBaseBean>() {
			@Override
			public void onSuccess(NetBaseBean result, int id) {
				// Each of the three outcomes dismisses the dialog first, so it never stays over
				// the screen.
				Utils.getUtils().dismissDialog();
				getActivity().finish();
			}

			@Override
			public void onStatusError(String errorCode, String errorMsg) {
				Utils.getUtils().dismissDialog();
				makeText(errorMsg);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Utils.getUtils().dismissDialog();
				makeText(activity.getResources().getString(R.string.network_error));
			}
		});
	}


}
