/*
 * Shows a score, a grade, a rank and a list of grade rows for one race type, with the data
 * supplied by the hosting activity. tagFrom selects the host: a PlayerDetailUI or a
 * MineJoinedGameUI. When the fragment first becomes visible it asks that host to load data for
 * racetype and registers itself as the GameInfoListener. The host then calls onGameInfoListener,
 * which fills the views.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.MineGradeAdapter;
import com.elsanix.tennisworld.beans.game.GradeListBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.receiver.GameInfoListener;
import com.elsanix.tennisworld.ui.game.PlayerDetailUI;
import com.elsanix.tennisworld.ui.mine.MineJoinedGameUI;

import java.util.List;

/**
 * 选手详情、我的参与-战绩
 */
public class MineRankFragment extends LazyLoadFragment implements GameInfoListener {
    /**
     * Accepted values of tagFrom; each one selects which activity type the host is cast to.
     */
    public static final String PLAYER_DETAIL = "player_detail";
    public static final String JOINED_GAME = "joined_game";
    @ViewInject(R.id.tv_jifen)
    TextView tv_jifen;
    @ViewInject(R.id.tv_level)
    TextView tv_level;
    @ViewInject(R.id.tv_rank)
    TextView tv_rank;
    @ViewInject(R.id.rv_mine_grade)
    RecyclerView rv_mine_grade;
    private MineGradeAdapter mineGradeAdapter;

    /**
     * Both values must be set through the setters before the fragment becomes visible, because
     * onFirstUserVisible reads them to choose the host and the race type.
     */
    private String tagFrom;
    private String racetype;

    @Override
    protected void prepareData() {

    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.mine_rank_fragment, container, false);

    }

    @Override
    protected void setControlBasis() {
        mineGradeAdapter = new MineGradeAdapter(getContext(), R.layout.mine_grade_item);
        rv_mine_grade.setAdapter(mineGradeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_mine_grade.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onFirstUserVisible() {
        // The cast follows tagFrom, so PLAYER_DETAIL requires a PlayerDetailUI host and
        // JOINED_GAME requires a MineJoinedGameUI; any other host throws ClassCastException. A
        // null or unknown tagFrom sends no request.
        if (TextUtils.equals(tagFrom, PLAYER_DETAIL)) {
            ((PlayerDetailUI) getActivity()).getPlayDetail(racetype);
            ((PlayerDetailUI) getActivity()).setGameInfoListener(this);//网络请求回调

        } else if (TextUtils.equals(tagFrom, JOINED_GAME)) {
            ((MineJoinedGameUI) getActivity()).getJoinedInfo(racetype);
            ((MineJoinedGameUI) getActivity()).setGameInfoListener(this);//网络请求回调
        }
    }

    @Override
    protected void onUserVisible() {
        // Each rank tab shown again hands its own race type to the screen and takes its answer.
        onFirstUserVisible();
    }

    @Override
    public void onGameInfoListener(String score, String grade, String rank, List<GradeListBean> list) {
        // All three texts and the adapter data are replaced together from a single host answer,
        // then the list is redrawn.
        tv_jifen.setText(score);
        tv_level.setText(grade);
        tv_rank.setText(rank);
        mineGradeAdapter.setData(list);
        mineGradeAdapter.notifyDataSetChanged();
    }


    public String getTagFrom() {
        return tagFrom;
    }

    public void setTagFrom(String tagFrom) {
        this.tagFrom = tagFrom;
    }

    public String getRacetype() {
        return racetype;
    }

    public void setRacetype(String racetype) {
        this.racetype = racetype;
    }
}
