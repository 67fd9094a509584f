/*
 * Shows a paged, pull-to-refresh list of tournaments fetched with the user token, and lets each
 * row be edited, cancelled, opened or have its score submitted. Three presenters are created on
 * first visibility. The list presenter's success callback stores the page, timestamp and rows,
 * then pushes summary figures to the host through OnGameInfoListener. Row buttons save the tapped
 * position in a field and open a confirmation dialog. The cancel and score presenters read that
 * position back through getCancelGameId and getTournamentId, and their success callbacks patch the
 * same row locally instead of reloading.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.PublishGameAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.game.CancelGameP;
import com.elsanix.tennisworld.ui.game.CommitScoreP;
import com.elsanix.tennisworld.ui.game.CreateNewGameUI;
import com.elsanix.tennisworld.ui.game.GameDetailUI;
import com.elsanix.tennisworld.ui.mine.MinePublishGameP;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class PublishGameListFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MinePublishGameP.PublishGameListener, PublishGameAdapter.OnButtonClickListener, CommitScoreP.CommitScoreListener, CancelGameP.CancelGameListener, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Request code for editing a row; onActivityResult acts only when this code comes back
     * together with ResultCode_GAME.
     */
    public static final int RequestCode_Modify = 1;
    public static final int RequestCode_New = 2;
    public static final int ResultCode_GAME = 3;
    /**
     * Last page confirmed loaded. Load-more asks for PAGE + 1 and advances PAGE only when that
     * reply succeeds, so a failed load asks for the same page again next time.
     */
    private int PAGE = 1;
    private String LIMIT;
    /**
     * Empty before the first response, then replaced by the timestamp each successful list
     * response returns and sent with the next request.
     */
    private String TIMESTAMP = "";
    private PublishGameAdapter publishGameAdapter;
    private List<TournamentListBean> gameList = new ArrayList<>();
    private MinePublishGameP minePublishGameP;
    private CommitScoreP commitScoreP;
    private CancelGameP cancelGameP;
    @ViewInject(R.id.refresh_publish_game)
    MyRefreshLayout refresh_publish_game;
    @ViewInject(R.id.rv_publish_game)
    RecyclerView rv_publish_game;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * Row positions saved by the button handlers and read back when the matching request or result
     * comes in; a second tap before then overwrites them.
     */
    private int modifyPosition;
    /**
     * Filter value set by the host through setStatus; getTournamentStatus sends "0" as an empty
     * filter.
     */
    private String status = "";
    private int cancelPosition;
    private int commitScorePosition;
    public OnGameInfoListener onGameInfoListener;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.mine_publish_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        // Page size comes from a string resource and is sent to the presenter as text.
        LIMIT = getResources().getString(R.string.limit_home);
        publishGameAdapter = new PublishGameAdapter(getContext(), R.layout.publish_game_item);
        rv_publish_game.setAdapter(publishGameAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_publish_game.setLayoutManager(linearLayoutManager);
        refresh_publish_game.setMyRefreshLayoutListener(this);
        publishGameAdapter.setOnButtonClickListener(this);
        publishGameAdapter.setOnItemClickListener(this);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),
                R.drawable.divider_f5_20, 1);
        rv_publish_game.addItemDecoration(itemDecoration);
        // Fires on notifyDataSetChanged, which every update path in this class calls, so the
        // empty-state image tracks the row count: 0 rows shows it and any rows hide it.
        publishGameAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(publishGameAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        // The dialog is dismissed by getPublishGameSuccess or getPublishGameFail.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // Presenters are built on first visibility, and onRefresh and onLoadMore use the
        // minePublishGameP created here.
        commitScoreP = new CommitScoreP(this, (BaseUI) getContext());
        cancelGameP = new CancelGameP(this, (BaseUI) getContext());
        minePublishGameP = new MinePublishGameP(this, (BaseUI) getContext());
        minePublishGameP.gePublishGame("refresh", "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onRefresh(View view) {
        // Refresh restarts paging but keeps the TIMESTAMP from the last response.
        PAGE = 1;
        minePublishGameP.gePublishGame("refresh", "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View view) {
        // PAGE is not bumped here; getPublishGameSuccess increments it when the "load" reply
        // arrives.
        minePublishGameP.gePublishGame("load", "" + (PAGE + 1), LIMIT, TIMESTAMP);
    }

    @Override
    public String getSponsorId() {
        return "";
    }

    @Override
    public String getTournamentStatus() {
        // Example: status "0" sends "", and status "2" sends "2".
        return TextUtils.equals(status, "0") ? "" : status;
    }

    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public String getType() {
        return "1";
    }

    @Override
    public String getTournamentId() {
        // Reads the row saved by commitJifenListener, so it only has a meaning after a row's score
        // button was tapped.
        return "" + gameList.get(commitScorePosition).getTournamentId();
    }

    @Override
    public String getCancelGameId() {
        // Reads the row saved by cancelGameListener before the cancel dialog was shown.
        return "" + gameList.get(cancelPosition).getTournamentId();
    }

    @Override
    public void getPublishGameSuccess(String tag, String timestamp, double influence, String times, String playerCount, String sponsorIntro, List<TournamentListBean> tournamentList) {
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(tag, "refresh")) {
            refresh_publish_game.refreshComplete();
        } else if (TextUtils.equals(tag, "load")) {
            refresh_publish_game.loadMoreComplete();
            PAGE++;
        }

        // Both tags replace gameList with the returned list rather than appending to it, and the
        // adapter is handed that same list.
        TIMESTAMP = timestamp;
        gameList = tournamentList;
        publishGameAdapter.setData(gameList);
        publishGameAdapter.notifyDataSetChanged();
        // Influence is a double turned into text by string concatenation, so 3.0 becomes "3.0".
        onGameInfoListener.onGameInfoListener("" + influence, times, playerCount);
    }

    @Override
    public void getPublishGameFail() {
        Utils.getUtils().dismissDialog();
        // The failing request's tag is not passed in, so both the refresh and load-more indicators
        // are stopped.
        refresh_publish_game.refreshComplete();
        refresh_publish_game.loadMoreComplete();
    }

    @Override
    public void modifyListener(View view, int position) {
        modifyPosition = position;
        // The editor gets the tournament id and a "source_modify" marker; the edited bean comes
        // back in onActivityResult.
        Intent starter = new Intent(getActivity(), CreateNewGameUI.class);
        starter.putExtra("game_id", "" + gameList.get(position).getTournamentId());
        starter.putExtra("source", "source_modify");
        startActivityForResult(starter, RequestCode_Modify);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an edit returning ResultCode_GAME is applied; the returned "game_obj" parcel
        // replaces the row at modifyPosition.
        if (resultCode == ResultCode_GAME && requestCode == RequestCode_Modify) {
            TournamentListBean result = data.getParcelableExtra("game_obj");
            gameList.set(modifyPosition, result);
            publishGameAdapter.setData(gameList);
            publishGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cancelGameListener(View view, int position) {
        cancelPosition = position;
        // The cancel request is sent only if the user confirms the dialog; cancelPosition is
        // already set for getCancelGameId.
        CustomDialogUtils.getInstance().createCustomDialog(getContext(), getResources().getString(R.string.is_cancel_game), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelGameP.cancelGame(MyApplication.getToken());
            }
        });
    }

    @Override
    public void cancelGameSuccess() {
        // The row is patched to status 5 locally instead of refetching the page.
        gameList.get(cancelPosition).setStatus(5);
        publishGameAdapter.setData(gameList);
        publishGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void commitJifenListener(View view, int position) {
        commitScorePosition = position;
        CustomDialogUtils.getInstance().createCustomDialog(getContext(), getResources().getString(R.string.is_commit_score), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent only on confirmation; commitScorePosition is already set for
                // getTournamentId.
                commitScoreP.commitScore(MyApplication.getToken());
            }
        });
    }

    @Override
    public void commitScoreSuccess() {
        // Sets the row's submit flag to 1 locally so the adapter redraws it without a new list
        // request.
        gameList.get(commitScorePosition).setIsSubmit(1);
        publishGameAdapter.setData(gameList);
        publishGameAdapter.notifyDataSetChanged();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Opens the detail screen with the tournament id converted to text.
        GameDetailUI.start(getContext(), "" + gameList.get(position).getTournamentId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public OnGameInfoListener getOnGameInfoListener() {
        return onGameInfoListener;
    }

    public void setOnGameInfoListener(OnGameInfoListener onGameInfoListener) {
        this.onGameInfoListener = onGameInfoListener;
    }

    /**
     * Implemented by the host to receive summary figures after each successful list load;
     * getPublishGameSuccess passes influence, times and playerCount in that order.
     */
    public interface OnGameInfoListener {
        void onGameInfoListener(String influence, String regTime, String tournamentNum);
    }
}
