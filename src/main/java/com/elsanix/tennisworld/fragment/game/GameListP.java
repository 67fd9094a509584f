/*
 * Fetches pages of tournaments for GameListFragment and keeps the running list across pages.
 * geGameList pulls the city, project type, grade, search key and coordinates from the listener,
 * then sends them with the page, size and timestamp. On success it either replaces the held list
 * (REFRESH) or appends to it (LOAD), and hands the whole list and the response timestamp back. On
 * errors it shows a toast and calls getGameListFail, leaving the progress dialog for the listener
 * to close.
 */
package com.elsanix.tennisworld.fragment.game;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.GameListBean;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GameListP extends PresenterBase {
    /**
     * After a REFRESH this holds the response's own list object. Later LOAD pages are added to
     * that object, and the same reference is given to the fragment.
     */
    private List<TournamentListBean> gameList=new ArrayList<>();
    private String times;
    private GameListListener         gameListListener;
    /**
     * Tags passed to geGameList and echoed back to the listener, which uses them to decide whether
     * to scroll to the top or advance its page.
     */
    public static final String REFRESH="refresh";
    public static final String LOAD="load";

    public GameListP(GameListListener gameListListener, BaseUI activity) {
        this.gameListListener = gameListListener;
        setActivity(activity);
    }

    public void geGameList(final String tag, String PAGE, String LIMIT,String TIMESTAMP) {
        String createCity = gameListListener.getCreateCity();
        String projectType = gameListListener.getProjectType();
        String gameGrade = gameListListener.getGameGrade();
        String key = gameListListener.getKey();

        String longitude = gameListListener.getLongitude();
        String latitude = gameListListener.getLatitude();
        NetworkUtils.getNetworkUtils().getGameList(createCity, projectType, gameGrade, key, PAGE, LIMIT,TIMESTAMP
                ,longitude,latitude, new DataCallback<GameListBean.DataBean>() {
            @Override
            public void onSuccess(GameListBean.DataBean result, int load) {
                // The response timestamp goes through ToolUtils.getNoEmptyString before being
                // reported, and the fragment stores the result for its next request.
                times= ToolUtils.getNoEmptyString(result.getTimestamp());
                if (TextUtils.equals(tag,REFRESH)){
                    gameList=result.getTournamentList();
                }else if (TextUtils.equals(tag,LOAD)){
                    gameList.addAll(result.getTournamentList());
                    // An empty LOAD page leaves the list unchanged but still reports success, so
                    // the fragment's page counter advances as well.
                    if (result.getTournamentList().size()<=0){
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                gameListListener.getGameListSuccess(tag,times,gameList);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                gameListListener.getGameListFail();
            }
            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // Unlike onError, this shows the server's own message instead of the generic
                // network error text.
                gameListListener.getGameListFail();
                makeText(errorMsg);
            }
        });
    }

    /**
     * Implemented by the fragment. The six getters are read afresh on every geGameList call.
     */
    public interface GameListListener {
        /**
         * 获取地址
         * @return 城市
         */
        String getCreateCity();
        /**
         *
         * @return 项目
         */
        String getProjectType();
        /**
         *
         * @return 等级
         */
        String getGameGrade();

        /**
          *
          * @return 关键字搜索
         */
        String getKey();
        /**
         * 定位经度
         */
        String getLongitude();
        /**
         * 定位纬度
         */
        String getLatitude();


        /**
         * 获取赛事列表成功
         * @param gameList 列表
         */
        void getGameListSuccess(String tag, String times, List<TournamentListBean> gameList);

        /**
         * 获取赛事列表失败
         */
        void getGameListFail();
    }

}
