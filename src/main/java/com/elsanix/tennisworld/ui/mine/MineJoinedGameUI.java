/*
 * Shows the games the user joined, using two tab bars. tab_game pages by game state, with one
 * JoinedGameListFragment per state carrying its index as the tournament type. tab_game_type pages
 * by race type, with one MineRankFragment per type using a 1-based race type. Game info reported
 * by the list fragments arrives here as GameInfoListener and is forwarded to whichever listener
 * was registered with setGameInfoListener. getJoinedInfo records a race type and notifies the
 * registered OnChangeDataListener.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.game.GradeListBean;
import com.elsanix.tennisworld.fragment.mine.JoinedGameListFragment;
import com.elsanix.tennisworld.fragment.mine.MineRankFragment;
import com.elsanix.tennisworld.receiver.GameInfoListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.MyCustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛
 */

@ContentView(R.layout.mine_joined_game_ui)
public class MineJoinedGameUI extends BaseUI implements GameInfoListener {
    @ViewInject(R.id.ll_mine_grade)
    LinearLayout ll_mine_grade;
    @ViewInject(R.id.vp_game_type)
    MyCustomViewPager vp_game_type;
    @ViewInject(R.id.tab_game_type)
    SlidingTabLayout tab_game_type;
    @ViewInject(R.id.vp_game)
    ViewPager vp_game;
    @ViewInject(R.id.tab_game)
    SlidingTabLayout tab_game;

    private JoinedGameListFragment joinedGameListFragment;
    private ArrayList<Fragment> listF = new ArrayList<Fragment>();
    private MineRankFragment mineRankFragment;
    private ArrayList<Fragment> listRankF = new ArrayList<Fragment>();
    private GameInfoListener gameInfoListener;
    private OnChangeDataListener onChangeDataListener;//排名类型变化时通知刷新数据
    /**
     * The default "1" matches the first rank tab, because setControlBasis numbers race types from
     * 1.
     */
    private String racetype = "1";//排名项目类型

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.mine_joined_game));
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) ll_mine_grade.getLayoutParams();
        // The cast requires ll_mine_grade to sit inside an AppBarLayout. SCROLL_FLAG_SCROLL lets
        // the grade header scroll out of view with the content.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

        //状态选择
        String[] games_state = getResources().getStringArray(R.array.joined_game_state);
        // Each state index becomes the tournament type; for a three-title array that gives "0",
        // "1" and "2". The field joinedGameListFragment ends up holding only the last fragment
        // created.
        for (int i = 0; i < games_state.length; i++) {
            joinedGameListFragment = new JoinedGameListFragment();
            joinedGameListFragment.setTournamentType("" + i);
            joinedGameListFragment.setGameInfoListener(this);
            listF.add(joinedGameListFragment);
        }
        tab_game.setViewPager(vp_game, games_state, this, listF);

        //排名类型选择
        String[] games_type = getResources().getStringArray(R.array.joined_game_type);
        // Race types are offset by one, so tab 0 gets "1" and tab 1 gets "2".
        for (int i = 0; i < games_type.length; i++) {
            mineRankFragment = new MineRankFragment();
            mineRankFragment.setTagFrom("joined_game");
            mineRankFragment.setRacetype("" + (i+1));
            listRankF.add(mineRankFragment);
        }
        tab_game_type.setViewPager(vp_game_type, games_type, this, listRankF);
    }

    /**
     * If no change listener is registered, the new race type is stored without notifying anyone.
     */
    public void getJoinedInfo(String racetype) {
        this.racetype = racetype;
        if (onChangeDataListener != null) {
            onChangeDataListener.onChangeDataListener();
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MineJoinedGameUI.class);
        context.startActivity(starter);
    }

    public interface OnChangeDataListener {
        void onChangeDataListener();
    }

    public String getRacetype() {
        return racetype;
    }

    public void setRacetype(String racetype) {
        this.racetype = racetype;
    }

    public GameInfoListener getGameInfoListener() {
        return gameInfoListener;
    }

    public void setGameInfoListener(GameInfoListener gameInfoListener) {
        this.gameInfoListener = gameInfoListener;
    }

    @Override
    public void onGameInfoListener(String integral, String grade, String rank, List<GradeListBean> gradeListBeans) {
        // Forwards without a null check, so setGameInfoListener must be called before any list
        // fragment reports game info.
        gameInfoListener.onGameInfoListener(integral, grade, rank, gradeListBeans);
    }

    public OnChangeDataListener getOnChangeDataListener() {
        return onChangeDataListener;
    }

    public void setOnChangeDataListener(OnChangeDataListener onChangeDataListener) {
        this.onChangeDataListener = onChangeDataListener;
    }
}
