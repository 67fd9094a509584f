/*
 * Requests one page of players with the listener's filters and keeps the list accumulated across
 * pages. A REFRESH reply replaces the list and a LOAD reply appends to it; in both cases the whole
 * list and the reply's timestamp go back through PlayerListListener. On failure it only notifies
 * the listener and shows a message.
 */
package com.elsanix.tennisworld.fragment.game;

import android.text.TextUtils;
import android.util.Log;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.AllPlayerBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlayerListP extends PresenterBase {
    private PlayerListListener playerListListener;
    /**
     * The values of the tag argument. The fragment compares against them to choose refresh or
     * load-more handling.
     */
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";
    /**
     * The timestamp of the last reply, passed through ToolUtils.getNoEmptyString before it reaches
     * the listener.
     */
    private String times;

    /**
     * The rows accumulated across pages. The same list object goes to the listener on each
     * success.
     */
    private List<AllPlayerBean.DataBean.PlayerListBean> playerList = new ArrayList<>();

    public PlayerListP(PlayerListListener playerListListener, BaseUI activity) {
        this.playerListListener = playerListListener;
        setActivity(activity);
    }

    /**
     * page, limit and timestamp come from the caller, and the filters come from the listener. No
     * progress dialog is shown here; the caller shows one when it wants it.
     */
    public void gePlayerList(final String tag, final String page, String limit, final String timestamp) {
        String createCity = playerListListener.getCreateCity();
        String projectType = playerListListener.getProjectType();
        String orderBy = playerListListener.getOrderBy();
        String key = playerListListener.getKey();
        Log.i("=====",createCity+"---"+projectType+"+++"+orderBy+"---"+key);
        NetworkUtils.getNetworkUtils().getPlayerList(createCity, projectType, orderBy,key,page,limit,timestamp, new DataCallback<AllPlayerBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                makeText(activity.getResources().getString(R.string.network_error));
                playerListListener.getPlayerListFail();
            }

            @Override
            public void onSuccess(AllPlayerBean.DataBean result, int i) {
                times = ToolUtils.getNoEmptyString(result.getTimestamp());
                // Example: a refresh that returns 10 players followed by a load that returns 10
                // hands over 20. A load that returns none adds nothing and shows the no_more_data
                // message. A tag other than the two constants leaves the list unchanged.
                if (TextUtils.equals(tag, REFRESH)) {
                    playerList = result.getPlayerList();
                }else if (TextUtils.equals(tag , LOAD)){
                    playerList.addAll(result.getPlayerList());
                    if (result.getPlayerList().size()<=0){
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                playerListListener.getPlayerListSuccess(tag, times, playerList);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                playerListListener.getPlayerListFail();
                makeText(errorMsg);
            }
        });
    }


    public interface PlayerListListener {
        void getPlayerListSuccess(String tag, String timestamp, List<AllPlayerBean.DataBean.PlayerListBean> list);

        void getPlayerListFail();

        String getCreateCity();

        String getProjectType();

        String getOrderBy();

        String getKey();
    }


}
