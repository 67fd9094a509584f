/*
 * Fetches one page of a tournament's reviews and keeps the running list across pages. A REFRESH
 * reply replaces the list and a LOAD reply is appended to it. Either way, the whole list and the
 * server timestamp go to the listener, which owns paging and passes the timestamp back on its next
 * call.
 */
package com.elsanix.tennisworld.ui.game;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.GameAssessBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GameAssessListP extends PresenterBase {

    private GameAssessListener gameAssessListener;
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";

    /**
     * Last timestamp from the server, passed through ToolUtils.getNoEmptyString before the
     * listener sees it.
     */
    private String times;
    /**
     * Holds every review loaded since the last refresh. The listener receives this same list
     * object, not a copy.
     */
    private List<GameAssessBean.DataBean.CommentsListBean> gameAssessList = new ArrayList<>();

    public interface GameAssessListener {
        String getTournamentId();

        void getGameAssessSuccess(String tag, String timestamp, List<GameAssessBean.DataBean.CommentsListBean> commentsList);

        void getGameAssessFail();
    }

    public GameAssessListP(GameAssessListener gameAssessListener, BaseUI activity) {
        this.gameAssessListener = gameAssessListener;
        setActivity(activity);
    }

    /**
     * 获取赛事评价列表数据
     */
    public void getGameAssess(final String tag, String currentPage, String limit, String timestamp) {
        String TournamentId = gameAssessListener.getTournamentId();
        NetworkUtils.getNetworkUtils().getGameAssessList(TournamentId, currentPage, limit, timestamp, new DataCallback<GameAssessBean.DataBean>() {
            @Override
            public void onSuccess(GameAssessBean.DataBean response, int id) {
                times = ToolUtils.getNoEmptyString(response.getTimestamp());
                if (TextUtils.equals(tag, REFRESH)) {
                    // A refresh takes over the reply's list object, so later LOAD pages are
                    // appended to that list. A tag other than REFRESH or LOAD leaves the list
                    // unchanged but still reports success.
                    gameAssessList = response.getCommentsList();
                } else if (TextUtils.equals(tag, LOAD)) {
                    gameAssessList.addAll(response.getCommentsList());
                    // An empty page still counts as success; the user only sees a no-more-data
                    // message.
                    if (response.getCommentsList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                gameAssessListener.getGameAssessSuccess(tag, times, gameAssessList);
            }

            @Override
            public void onStatusError(String info, String data) {
                gameAssessListener.getGameAssessFail();
                makeText(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                gameAssessListener.getGameAssessFail();
            }
        });
    }
}
