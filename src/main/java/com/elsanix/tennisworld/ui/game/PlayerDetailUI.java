/*
 * Shows one player's profile, a tab per game type with ranking fragments, and a paged list of the
 * player's tournaments, all driven by PlayerDetailP. setControlBasis builds the tabs and the list.
 * prepareData requests the first page for race type "1", and load-more or getPlayDetail issue
 * later requests using the stored PAGE and TIMESTAMP. Each success callback redraws the header,
 * forwards ranking data to gameInfoListener, and replaces the adapter's data with the full list
 * the presenter has built up. On failure the page counter is stepped back so the same page is
 * requested again.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.GameListAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.GradeListBean;
import com.elsanix.tennisworld.beans.game.PlayerDetailBean;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.fragment.mine.MineRankFragment;
import com.elsanix.tennisworld.receiver.GameInfoListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.home.PhotoUI;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.views.MyCustomViewPager;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事查询 - 选手个人资料
 */
@ContentView(R.layout.player_deatil_ui)
public class PlayerDetailUI extends BaseUI implements MyRefreshLayoutListener, PlayerDetailP.PlayerDetailFace, MultiItemTypeAdapter.OnItemClickListener {

    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @ViewInject(R.id.rv_game_list)
    RecyclerView rv_game_list;
    @ViewInject(R.id.tab_game_type)
    SlidingTabLayout tab_game_type;
    @ViewInject(R.id.vp_game_type)
    MyCustomViewPager vp_game_type;
    @ViewInject(R.id.iv_player_pic)
    ImageView iv_player_pic;
    @ViewInject(R.id.tv_player_name)
    TextView tv_player_name;
    @ViewInject(R.id.tv_player_info)
    TextView tv_player_info;
    @ViewInject(R.id.scrollview_player)
    ScrollView scrollview_player;
    @ViewInject(R.id.refresh_player_detail)
    MyRefreshLayout refresh_player_detail;
    @ViewInject(R.id.tv_total_game)
    TextView tv_total_game;

    /**
     * Holds one MineRankFragment per game type, in the order of the string array, paired with the
     * tab titles.
     */
    private ArrayList<Fragment> listRankF = new ArrayList<>();

    private PlayerDetailP playerDetailP;
    private GameListAdapter gameListAdapter;
    public static final String USERID = "user_id";
    private GameInfoListener gameInfoListener;
    /**
     * Only keeps the last fragment made in the loop; every fragment is held in listRankF.
     */
    private MineRankFragment mineRankFragment;
    /**
     * racetype is the filter the presenter reads through getRaceType. LIMIT is the page size from
     * resources, sent as a string.
     */
    private String racetype, LIMIT;
    private int PAGE = 1;
    /**
     * Empty on the first request. Afterwards it holds the timestamp returned with the last
     * successful page.
     */
    private String TIMESTAMP = "";
    /**
     * This is the same list the adapter shows, so item-click positions map straight into it.
     */
    private List<TournamentListBean> gameList = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        LIMIT = getResources().getString(R.string.limit_home);

        refresh_player_detail.setMyRefreshLayoutListener(this);
        // Pull-down is switched off, so only load-more gestures reach this screen's listener.
        refresh_player_detail.setPullDownRefreshEnable(false);

        String[] games_type = getResources().getStringArray(R.array.joined_game_type);
        for (int i = 0; i < games_type.length; i++) {
            mineRankFragment = new MineRankFragment();
            mineRankFragment.setTagFrom("player_detail");
            // Race types are numbered from 1, so the first tab gets "1", matching the default
            // racetype set in prepareData.
            mineRankFragment.setRacetype(i + 1 + "");
            listRankF.add(mineRankFragment);
        }

        tab_game_type.setViewPager(vp_game_type, games_type, this, listRankF);

        //选手详细里面的UI的RecycleView
        gameListAdapter = new GameListAdapter(this, R.layout.game_list_item);
        rv_game_list.setAdapter(gameListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止scrollview和RecyclerView数据冲突
            }
        };
        rv_game_list.setLayoutManager(linearLayoutManager);

        //比赛点击事件
        gameListAdapter.setOnItemClickListener(this);

        gameListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Shows the empty-state image whenever a full data change leaves zero items, for
                // example after a refresh that returns an empty list.
                iv_no_data.setVisibility(gameListAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The user id travels as the USERID extra and is read back in getUserId_2 on every request.
     */
    public static void start(Context context, String userid) {
        Intent starter = new Intent(context, PlayerDetailUI.class);
        starter.putExtra(USERID, userid);
        context.startActivity(starter);
    }


    @Override
    protected void prepareData() {
        // Closed by whichever of the success or failure callbacks runs.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        racetype = "1";
        playerDetailP = new PlayerDetailP(this, this);
        playerDetailP.getPlayerDetail(PlayerDetailP.REFRESH, PAGE + "", LIMIT, TIMESTAMP);
    }

    /**
     * Switching race type starts over at page 1 with an empty timestamp, so paging state from the
     * previous type is not reused.
     */
    public void getPlayDetail(String str) {
        this.racetype = str;
        PAGE = 1;
        TIMESTAMP = "";
        playerDetailP.getPlayerDetail(PlayerDetailP.REFRESH, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View v) {

    }

    @Override
    public void onLoadMore(View v) {
        // PAGE is advanced before the request, and getPlayerDetailFail steps it back if the
        // request fails.
        PAGE++;
        playerDetailP.getPlayerDetail(PlayerDetailP.LOAD, PAGE + "", LIMIT, TIMESTAMP);
    }

    @Override
    public String getUserId_2() {
        return getIntent().getStringExtra(USERID);
    }

    @Override
    public String getRaceType() {
        return racetype;
    }

    @Override
    public void getPlayerDetailSuccess(final String tag, String timestamp, List<TournamentListBean> tournamentList,
                                       List<GradeListBean> gradeList, PlayerDetailBean.DataBean.PlayerBean player, int totalrecord) {

        final String userIcon = ToolUtils.getPicLoad(PlayerDetailUI.this, player.getUserIcon());
        ImageGlideUtils.GlideCircleImg(this, userIcon, iv_player_pic);
        iv_player_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("image_url", userIcon);
                intent.setClass(PlayerDetailUI.this, PhotoUI.class);
                startActivity(intent);
            }
        });
        // With a city the name reads as "name.city"; without one, the real name is shown alone.
        if (TextUtils.isEmpty(player.getCreateCity())) {
            tv_player_name.setText(player.getRealName());
        } else {
            tv_player_name.setText(player.getRealName().concat(".").concat(player.getCreateCity()));
        }


        if (TextUtils.isEmpty(player.getOrganizerProfile())) {
            tv_player_info.setVisibility(View.GONE);
        } else {
            tv_player_info.setVisibility(View.VISIBLE);
            tv_player_info.setText(player.getOrganizerProfile());
        }

        //选手详细氛围遍传值
        gameInfoListener.onGameInfoListener(player.getIntegral()+"", player.getGrade(), player.getNationRanking(), gradeList);
        tv_total_game.setText("共" + totalrecord + "场");
        Utils.getUtils().dismissDialog();
        // The request's tag decides which indicator closes; a tag other than these two closes
        // neither.
        if (TextUtils.equals(tag, PlayerDetailP.REFRESH)) {
            refresh_player_detail.refreshComplete();
        } else if (TextUtils.equals(tag, PlayerDetailP.LOAD)) {
            refresh_player_detail.loadMoreComplete();
        }

        // Saved so the next load-more request sends it.
        TIMESTAMP = timestamp;
        // tournamentList is the presenter's built-up list, so replacing instead of appending
        // avoids showing earlier pages twice.
        gameList = tournamentList;
        gameListAdapter.setData(gameList);
        gameListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPlayerDetailFail() {
        Utils.getUtils().dismissDialog();
        // Both indicators are closed because the failure callback carries no tag saying which
        // request failed.
        refresh_player_detail.refreshComplete();
        refresh_player_detail.loadMoreComplete();
        // A refresh always requests page 1, so a higher page means a load-more failed and is retried next time.
        if (PAGE > 1) {
            PAGE--;
        }
    }

    public GameInfoListener getGameInfoListener() {
        return gameInfoListener;
    }

    public void setGameInfoListener(GameInfoListener gameInfoListener) {
        this.gameInfoListener = gameInfoListener;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Indexes gameList, the list last handed to the adapter, so position matches the row that
        // was clicked.
        GameDetailUI.start(PlayerDetailUI.this, gameList.get(position).getTournamentId() + "");
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
