/*
 * Checks the tournament creation form, read through CreateNewGameFace, and once every required
 * field is present sends it to the server in a single createNewGame request. The checks run in a
 * fixed order and stop at the first missing value with its own message, so the user sees one error
 * at a time. A progress dialog stays up for the request and is dismissed in every callback. On
 * success the returned tournament list goes back to the face; a status error matching the
 * token-expired text opens login, and any other failure shows a message.
 */
package com.elsanix.tennisworld.ui.game;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.CreateNewGameBean;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class CreateNewGameP extends PresenterBase {

    private CreateNewGameFace createNewGameFace;
    /**
     * Game-system codes compared with getGameSystem; only Group_Out_Game changes the checks here,
     * making the group-stage counts required.
     */
    public static final String Single_Game = "1";
    public static final String Group_Out_Game = "2";
    public static final String Out_Game = "3";

    /**
     * activity is used for message resources, the progress dialog and the login redirect.
     */
    public CreateNewGameP(CreateNewGameFace createNewGameFace, FragmentActivity activity) {
        this.createNewGameFace = createNewGameFace;
        setActivity(activity);
    }
    public void createNewGame(String token) {

        // The tournament id is not checked and may be empty.
        String tournamentId = createNewGameFace.getTournamentId();
        // 赛事名称
        String tournamentName = createNewGameFace.getGameName();
        if (TextUtils.isEmpty(tournamentName)) {
            makeText(activity.getResources().getString(R.string.game_name_null));
            return;
        }

        //比赛地点 详细地址
        String address = createNewGameFace.getGameAddress();
        // 城市
        String tournamentCity = createNewGameFace.getGameCity();
        // 球场
        String stadium = createNewGameFace.getStadium();
        // 经度
        String longitude = createNewGameFace.getLongitude();
        // 纬度
        String latitude = createNewGameFace.getLatitude();
        // Stadium and city are required, but the detailed address and the coordinates may be empty
        // and are sent as they are.
        if (TextUtils.isEmpty(stadium) || TextUtils.isEmpty(tournamentCity)) {
            makeText(activity.getResources().getString(R.string.game_address_null));
            return;
        }
        // 比赛开始时间
        String beginDate = createNewGameFace.getStartTime();
        if (TextUtils.isEmpty(beginDate)) {
            makeText(activity.getResources().getString(R.string.game_start_time_null));
            return;
        }
        // 比赛结束时间
        String endDate = createNewGameFace.getEndTime();
        if (TextUtils.isEmpty(endDate)) {
            makeText(activity.getResources().getString(R.string.game_end_time_null));
            return;
        }

        // Both times are parsed as 'yyyy-MM-dd HH:mm' and the end must be strictly later, so the
        // same minute for both is rejected. If either time fails to parse, the error is only
        // printed and the checks go on.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dStart = formatter.parse(beginDate);
            Date dEnd = formatter.parse(endDate);
            if (dEnd.getTime() <= dStart.getTime()){
                makeText("比赛结束时间要大于开始时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 报名结束时间
        String signEndTime = createNewGameFace.getEntryTime();
        if (TextUtils.isEmpty(signEndTime)) {
            makeText(activity.getResources().getString(R.string.game_entry_time_null));
            return;
        }

        // 比赛类型
        String tournamentType = createNewGameFace.getGameType();
        if (TextUtils.isEmpty(tournamentType)) {
            makeText(activity.getResources().getString(R.string.game_type_null));
            return;
        }
        // 赛制
        String gameSystem = createNewGameFace.getGameSystem();
        if (TextUtils.isEmpty(gameSystem)) {
            makeText(activity.getResources().getString(R.string.game_system_null));
            return;
        }

        // 保底位数
        String guaranteeEntryNums = createNewGameFace.getSignBitNum();
        //选手人数
        String athleteNumber = createNewGameFace.getTeamNum();

        String firstTeamNum = createNewGameFace.getTeamMember();
        String secondTeamNum = createNewGameFace.getTeamNexter();

        // The guarantee count is always required. Athlete count, group size and advancers per
        // group are required only for the group-knockout system; for other systems they are sent
        // even when empty.
        if (TextUtils.isEmpty(guaranteeEntryNums)) {
            makeText(activity.getResources().getString(R.string.game_sign_bit_null));
            return;
        } else {
            if (TextUtils.equals(gameSystem, Group_Out_Game)){
                // 分组淘汰赛
                if (TextUtils.isEmpty(athleteNumber)){
                    makeText(activity.getResources().getString(R.string.game_team_num_null));
                    return;
                }
                if (TextUtils.isEmpty(firstTeamNum)){
                    makeText(activity.getResources().getString(R.string.game_team_member_null));
                    return;
                }
                if (TextUtils.isEmpty(secondTeamNum)){
                    makeText(activity.getResources().getString(R.string.game_team_nexter_null));
                    return;
                }
            }
        }
        // 赛事等级
        String gameLevel = createNewGameFace.getGameGrade();
        if (TextUtils.isEmpty(gameLevel)) {
            makeText(activity.getResources().getString(R.string.game_grade_null));
            return;
        }
        //缴费金额
        String contribution = createNewGameFace.getEntryFee();
        if (TextUtils.isEmpty(contribution)) {
            makeText(activity.getResources().getString(R.string.game_entry_fee_null));
            return;
        }

        //联系人
        String linkman = createNewGameFace.getGameLinkman();
        if (TextUtils.isEmpty(linkman)) {
            makeText(activity.getResources().getString(R.string.game_link_man_null));
            return;
        }
        // 热线
        String hotline = createNewGameFace.getGameHotline();
        if (TextUtils.isEmpty(hotline)) {
            makeText(activity.getResources().getString(R.string.game_hot_line_null));
            return;
        }
        // banner
        String tournamentBannerUrl = createNewGameFace.getGameBanner();
        if (TextUtils.isEmpty(tournamentBannerUrl)) {
            makeText(activity.getResources().getString(R.string.game_banner_null));
            return;
        }

        // 简介
        String tournamentDesc = createNewGameFace.getGameIntro();

        // The dialog opened here is dismissed in each of the three callbacks below.
        Utils.getUtils().showProgressDialog(activity, null);
        NetworkUtils.getNetworkUtils().createNewGame(token, tournamentId,tournamentName, address,
                beginDate, endDate, signEndTime,tournamentType,gameSystem,guaranteeEntryNums,athleteNumber,
                firstTeamNum,secondTeamNum,gameLevel,contribution,linkman,hotline,tournamentBannerUrl,
                tournamentDesc,tournamentCity,stadium,longitude,latitude,
                new DataCallback<CreateNewGameBean.DataBean>() {
                    @Override
                    public void onSuccess(CreateNewGameBean.DataBean result, int code) {
                        Utils.getUtils().dismissDialog();
                        // Only the tournament list from the response is passed to the face.
                        TournamentListBean tournamentListBean = result.getTournamentList();
                        createNewGameFace.createNewGameSuccess(tournamentListBean);
                    }

                    @Override
                    public void onError(Call call, Exception e, int code) {
                        Utils.getUtils().dismissDialog();
                        makeText(activity.getResources().getString(R.string.network_error));
                    }

                    @Override
                    public void onStatusError(String code, String msg) {
                        Utils.getUtils().dismissDialog();
                        // A status message equal to the token_out text opens login instead of
                        // showing the message; every other status error shows its message.
                        if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))) {
                            ToolUtils.startLogin(activity);
                        } else {
                            makeText(msg);
                        }
                    }
                });
    }

    /**
     * Each getter supplies a form value as a string that createNewGame checks for emptiness, and
     * createNewGameSuccess receives the tournament list from the response.
     */
    public interface CreateNewGameFace {
        /**
         * 获取赛事id
         * @return
         */
        String getTournamentId();

        /**
         * 获取赛事名称
         */
        String getGameName();

        /**
         * 获取比赛地点
         * @return
         */
        String getGameAddress();

        /**
         * 获取比赛城市
         * @return
         */
        String getGameCity();

        /**
         * 获取比赛球场
         * @return
         */
        String getStadium();

        /**
         * 获取比赛经度
         * @return
         */
        String getLongitude();

        /**
         * 获取比赛纬度
         * @return
         */
        String getLatitude();

        /**
         * 比赛开始时间
         * @return
         */
        String getStartTime();

        /**
         * 比赛结束时间
         * @return
         */
        String getEndTime();

        /**
         * 报名截止时间
         * @return
         */
        String getEntryTime();

        /**
         * 获取赛事类型
         * @return
         */
        String getGameType();

        /**
         * 获取赛事赛制
         * @return
         */
        String getGameSystem();

        /**
         * 保底位数
         * @return
         */
        String getSignBitNum();

        /**
         * 比赛人数
         * @return
         */
        String getTeamNum();

        /**
         * 一组人数
         * @return
         */
        String getTeamMember();

        /**
         * 每组晋级人数
         * @return
         */
        String getTeamNexter();
        /**
         * 获取赛事等级
         * @return
         */
        String getGameGrade();

        /**
         * 获取赛事价格
         * @return
         */
        String getEntryFee();

        /**
         * 获取赛事联系人
         * @return
         */
        String getGameLinkman();

        /**
         * 获取赛事热线
         * @return
         */
        String getGameHotline();

        /**
         * 获取赛事banner图
         * @return
         */
        String getGameBanner();

        /**
         * 获取赛事简介
         * @return
         */
        String getGameIntro();

        /**
         * 赛事创建成功
         * @param tournamentListBean
         */
        void createNewGameSuccess(TournamentListBean tournamentListBean);

    }
}
