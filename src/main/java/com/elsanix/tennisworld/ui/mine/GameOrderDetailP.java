/*
 * Sends the four actions a game-order screen can take on a tournament entry: quit, assess, confirm
 * joining, and refuse. Each action pulls its token and ids from the GameOrderDetailFace
 * implementation, shows a progress dialog, and issues one NetworkUtils request. Every callback
 * path dismisses the dialog first. A network error shows a generic message. A status error whose
 * message equals the token_out string opens the login screen, and any other status error is shown
 * as a toast. Success is reported back through the matching face method.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

public class GameOrderDetailP extends PresenterBase {

    private GameOrderDetailFace gameOrderDetailFace;

    /**
     * setActivity must be called here, because every request uses getActivity for the progress
     * dialog, resource strings and the login redirect.
     */
    public GameOrderDetailP(GameOrderDetailFace gameOrderDetailFace, FragmentActivity activity) {
        this.gameOrderDetailFace = gameOrderDetailFace;
        setActivity(activity);
    }

    /**
     * Reads the token, tournament id and entry id from the face at call time, so the screen must
     * have them set before this is triggered.
     */
    public void quitGame() {
        String token = gameOrderDetailFace.getToken();
        String tournamentQuitId = gameOrderDetailFace.getTournamentQuitId();
        String quitEntryId = gameOrderDetailFace.getQuitEntryId();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().quitTournament(token, tournamentQuitId, quitEntryId, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(getActivity().getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                gameOrderDetailFace.quitGameSuccess();
            }

            @Override
            public void onStatusError(String status, String msg) {
                Utils.getUtils().dismissDialog();
                // Token expiry is detected by comparing the server message text with the localized
                // token_out string, so it only matches when the two strings are identical.
                if (TextUtils.equals(msg, getActivity().getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(getActivity());
                } else {
                    makeText(msg);
                }
            }
        });
    }

    /**
     * The score comes from the face via getMark, while the written assessment text is passed in as
     * an argument.
     */
    public void assessGame(String assessmentContent) {
        String token = gameOrderDetailFace.getToken();
        String tournamentAssessId = gameOrderDetailFace.getTournamentAssessId();
        String mark = gameOrderDetailFace.getMark();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().assessTournament(token, tournamentAssessId, mark, assessmentContent, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(getActivity().getResources().getString(R.string.network_error));

            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                gameOrderDetailFace.assessGameSuccess();
            }

            @Override
            public void onStatusError(String status, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, getActivity().getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(getActivity());
                } else {
                    makeText(msg);
                }
            }
        });
    }

    /**
     * idCard and realName are passed to the request in a different order from this method's
     * parameters: token, tournament id, idCard, entry id, realName.
     */
    public void confirmJoinGame(String idCard, String realName) {
        String token = gameOrderDetailFace.getToken();
        String tournamentConfirmJoinId = gameOrderDetailFace.getTournamentConfirmId();
        String confirmEntryId = gameOrderDetailFace.getConfirmEntryId();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().confirmJoinTournament(token, tournamentConfirmJoinId, idCard, confirmEntryId, realName, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(getActivity().getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                // The face receives realName as userName and idCard as userID, matching the names
                // in the interface signature.
                gameOrderDetailFace.confirmJoinGameSuccess(realName, idCard);
            }

            @Override
            public void onStatusError(String status, String msg) {
                Utils.getUtils().dismissDialog();
                // This is the only action that reports a status error back to the face. It happens
                // before the login redirect or toast, so both run.
                gameOrderDetailFace.confirmJoinGameFail(status, msg);
                if (TextUtils.equals(msg, getActivity().getResources().getString(R.string.token_out))) {

                    ToolUtils.startLogin(getActivity());
                } else {
                    makeText(msg);
                }
            }
        });
    }

    /**
     * Follows the same flow as quitGame, but uses the refuse-specific tournament id and entry id.
     */
    public void refuseGame() {
        String token = gameOrderDetailFace.getToken();
        String tournamentRefuseJoinId = gameOrderDetailFace.getTournamentRefuseId();
        String refuseEntryId = gameOrderDetailFace.getRefuseEntryId();
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().refuseTournament(token, tournamentRefuseJoinId, refuseEntryId, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(getActivity().getResources().getString(R.string.network_error));
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                gameOrderDetailFace.refuseGameSuccess();
            }

            @Override
            public void onStatusError(String status, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, getActivity().getResources().getString(R.string.token_out))) {
                    ToolUtils.startLogin(getActivity());
                } else {
                    makeText(msg);
                }
            }
        });
    }


    /**
     * The screen supplies separate tournament and entry id getters for each action, so quit,
     * confirm and refuse can each target different entries.
     */
    public interface GameOrderDetailFace {
        String getToken();

        String getTournamentQuitId();

        String getQuitEntryId();

        String getTournamentAssessId();

        String getMark();

        String getTournamentConfirmId();

        String getConfirmEntryId();

        String getTournamentRefuseId();

        String getRefuseEntryId();

        void confirmJoinGameSuccess(String userName, String userID);

        void confirmJoinGameFail(String status, String msg);

        void assessGameSuccess();

        void quitGameSuccess();

        void refuseGameSuccess();

    }
}
