/*
 * Loads the registered players of one tournament for a JoinedGamePlayerListener.
 * getJoinedPlayerList reads the type and tournament id from the listener and shows a progress
 * dialog. Each callback path closes that dialog before reporting either success with the players
 * or failure.
 */
package com.elsanix.tennisworld.fragment.game;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.JoinedPlayerBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class JoinedGamePlayerP extends PresenterBase {
    private JoinedGamePlayerListener joinedGamePlayerListener;

    /**
     * This activity's resources supply the network error text shown in onError.
     */
    public JoinedGamePlayerP(JoinedGamePlayerListener joinedGamePlayerListener, BaseUI activity) {
        this.joinedGamePlayerListener = joinedGamePlayerListener;
        setActivity(activity);
    }

    public void getJoinedPlayerList() {
        String type = joinedGamePlayerListener.getType();
        String tournamentId = joinedGamePlayerListener.getTournamentId();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getJoinedPlayerList(type,tournamentId, new DataCallback<JoinedPlayerBean.DataBean>() {
            @Override
            public void onSuccess(JoinedPlayerBean.DataBean result, int load) {
                Utils.getUtils().dismissDialog();
                // The players list is forwarded as received, so a null list reaches the listener
                // unchanged.
                List<JoinedPlayerBean.DataBean.PlayersBean> players = result.getPlayers();
                joinedGamePlayerListener.getPlayerListSuccess(players);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                joinedGamePlayerListener.getPlayerListFail();
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // Closes the dialog before notifying, as the other two paths do. Here the server's
                // message is shown instead of the generic network error text.
                Utils.getUtils().dismissDialog();
                joinedGamePlayerListener.getPlayerListFail();
                makeText(errorMsg);
            }
        });
    }

    public interface JoinedGamePlayerListener {
        String getType();
        /**
         * @return  赛事id
         */
        String getTournamentId();

        /**
         * 获取数据成功
         * @param playerListBeen
         */
        void getPlayerListSuccess(List<JoinedPlayerBean.DataBean.PlayersBean> playerListBeen);

        /**
         * 获取数据失败
         */
        void getPlayerListFail();

    }

}
