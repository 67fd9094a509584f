/*
 * Fetches a player's profile, grade summary and one page of tournaments, then hands the results to
 * a PlayerDetailFace view. getPlayerDetail reads the user id and race type from the view and sends
 * the page request. On success it either replaces (REFRESH) or extends (LOAD) the presenter's
 * gameList, then calls back with the whole list. The grade list gets a totals row, built from the
 * player record, at its head. Transport errors and server status errors both end in
 * getPlayerDetailFail, so the view can close its loading state.
 */
package com.elsanix.tennisworld.ui.game;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.GradeListBean;
import com.elsanix.tennisworld.beans.game.PlayerDetailBean;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlayerDetailP extends PresenterBase{

    /**
     * These tags are passed through to the success callback so the view can tell whether to close
     * its refresh indicator or its load-more indicator.
     */
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";

    private PlayerDetailFace playerDetailFace;
    /**
     * Holds tournaments across pages. A REFRESH swaps in the response's own list, and a LOAD
     * appends to whatever list the last response left here.
     */
    private List<TournamentListBean> gameList = new ArrayList<>();
    private String times;

    public PlayerDetailP(PlayerDetailFace playerDetailFace, FragmentActivity activity) {
        this.playerDetailFace = playerDetailFace;
        setActivity(activity);
    }

    /**
     * tag should be REFRESH or LOAD. Any other value leaves gameList untouched but still reports
     * success with the previous list.
     */
    public void getPlayerDetail(final String tag,String page,String pagesize,String timestamp){
        String userid = playerDetailFace.getUserId_2();
        String racetype = playerDetailFace.getRaceType();
        Log.i("====",userid+"----"+racetype);
        NetworkUtils.getNetworkUtils().getPlayerDetail(userid, racetype, page, pagesize, timestamp, new DataCallback<PlayerDetailBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                playerDetailFace.getPlayerDetailFail();
            }

            @Override
            public void onSuccess(PlayerDetailBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                // Stored so it can be reported to the view, which sends it back with the next page
                // request.
                times = ToolUtils.getNoEmptyString(response.getTimestamp());
                if(TextUtils.equals(tag, REFRESH)){
                    gameList = response.getTournamentList();
                }else if(TextUtils.equals(tag, LOAD)){
                    gameList.addAll(response.getTournamentList());
                    // An empty page on load-more means the end was reached, so the user is told
                    // there is no more data.
                    if(response.getTournamentList().size() <=0){
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }
                List<GradeListBean> gradeList = response.getGradeList();
                PlayerDetailBean.DataBean.PlayerBean player = response.getPlayer();
                GradeListBean gradeListBean = new GradeListBean();
                gradeListBean.setTotle("总数");
                gradeListBean.setWinNum(player.getWinNum());
                gradeListBean.setFailNum(player.getFailNum());
                gradeListBean.setWinRate(player.getWinRate());
                gradeListBean.setStations(player.getStations());
                gradeListBean.setChampionNum(player.getChampionNum());
                gradeListBean.setRunnerupNum(player.getRunnerupNum());
                // Index 0 puts the totals row above the per-type rows the server returned.
                gradeList.add(0,gradeListBean);
                int toalrecord = response.getTotalRecord();
                Log.i("====",player.getWinNum()+"----");
                playerDetailFace.getPlayerDetailSuccess(tag, times, gameList,gradeList,player,toalrecord);
            }

            @Override
            public void onStatusError(String error_code, String error_msg) {
                playerDetailFace.getPlayerDetailFail();
                makeText(error_msg);
            }
        });
    }

    public interface PlayerDetailFace{
        String getUserId_2();
        String getRaceType();
        void getPlayerDetailSuccess(String tag,String timestamp,List<TournamentListBean> tournamentList,
                                    List<GradeListBean> gradeList,PlayerDetailBean.DataBean.PlayerBean player,int totalrecord);
        void getPlayerDetailFail();
    }

}
