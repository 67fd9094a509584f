/*
 * Loads one tournament's details. getGame asks the listener for the id, shows a progress dialog,
 * calls NetworkUtils.getGameInfo and reports through GetGameInfoListener. Every callback dismisses
 * the dialog first. Both failure paths show a toast and call getGameInfoFail; the success path
 * passes only the tournament part of the response.
 */
package com.elsanix.tennisworld.ui.game;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.GameInfoBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import okhttp3.Call;

public class GetGameInfoP extends PresenterBase {

	private GetGameInfoListener getGameInfoListener;

	public GetGameInfoP(GetGameInfoListener getGameInfoListener, BaseUI baseUI) {
		this.getGameInfoListener = getGameInfoListener;
		// Sets the activity that getActivity and activity use for the dialog and resource strings.
		setActivity(baseUI);
	}

	public void getGame() {
		String tournamentId = getGameInfoListener.getGameId();
		Utils.getUtils().showProgressDialog(getActivity(), null);
		NetworkUtils.getNetworkUtils().getGameInfo(tournamentId, new DataCallback<GameInfoBean.DataBean>() {
			@Override
			public void onError(Call call, Exception e, int id) {
				Utils.getUtils().dismissDialog();
				makeText(activity.getResources().getString(R.string.network_error));
				getGameInfoListener.getGameInfoFail();
			}

			@Override
			public void onSuccess(GameInfoBean.DataBean response, int id) {
				Utils.getUtils().dismissDialog();
				// Only the tournament object is forwarded; the rest of the response is dropped.
				GameInfoBean.DataBean.TournamentBean tournmanet = response.getTournament();
				getGameInfoListener.getGameInfoSuccess(tournmanet);
			}

			@Override
			public void onStatusError(String status, String info) {
				Utils.getUtils().dismissDialog();
				// A status error shows the server's info text rather than the generic network
				// error.
				makeText(info);
				getGameInfoListener.getGameInfoFail();
			}
		});
	}

	/**
	 * getGameId is read at the start of each getGame call, so the id may change between calls.
	 */
	public interface GetGameInfoListener{
		String getGameId();
		void getGameInfoSuccess(GameInfoBean.DataBean.TournamentBean tournmanet);
		void getGameInfoFail();
	}
}
