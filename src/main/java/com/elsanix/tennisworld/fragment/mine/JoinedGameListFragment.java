/*
 * Shows the paged list of games the user has joined and lets them act on each one: quit, confirm
 * entry, refuse, rate or pay. Paging goes through MineJoinedGameP. Each per-row action goes
 * through GameOrderDetailP, which reads the token, race type and the IDs it needs back through
 * this fragment's getter methods. So an action method must save its row index in the matching
 * position field before the presenter call. The success callbacks then patch that row's status in
 * the list and redraw it without reloading. The host activity must be a MineJoinedGameUI, and
 * setGameInfoListener is expected to be called before the first list result arrives.
 */
package com.elsanix.tennisworld.fragment.mine;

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
import com.elsanix.tennisworld.adapter.mine.JoinedGameAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.GradeListBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.MineJoinedGameBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.pop.PopAssessGame;
import com.elsanix.tennisworld.pop.PopEditIdcardGame;
import com.elsanix.tennisworld.receiver.GameInfoListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.game.PaymentGameUI;
import com.elsanix.tennisworld.ui.mine.GameOrderDetailP;
import com.elsanix.tennisworld.ui.mine.GameOrderDetailUI;
import com.elsanix.tennisworld.ui.mine.MineJoinedGameP;
import com.elsanix.tennisworld.ui.mine.MineJoinedGameUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的->我参与的比赛->比赛列表
 */
public class JoinedGameListFragment extends LazyLoadFragment implements MyRefreshLayoutListener,
        MultiItemTypeAdapter.OnItemClickListener, JoinedGameAdapter.OnStateClickListener,
        PopAssessGame.OnStarClickListener, MineJoinedGameP.JoinedGameFace, MineJoinedGameUI.OnChangeDataListener,
        PopEditIdcardGame.OnIdcardClickListener, GameOrderDetailP.GameOrderDetailFace {

    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;

    @ViewInject(R.id.refresh_publish_game)
    MyRefreshLayout refresh_publish_game;

    @ViewInject(R.id.rv_publish_game)
    RecyclerView rv_publish_game;

    private JoinedGameAdapter joinedGameAdapter;

    /**
     * Rows shown by the adapter and indexed by adapter positions; each successful fetch replaces
     * this list with the returned one.
     */
    private List<MineJoinedGameBean.DataBean.TournamentListBean> joinedGameList = new ArrayList<>();

    /**
     * PAGE is 1-based, LIMIT is the page size as a string, and TIMESTAMP is the value from the
     * last response, empty when starting from page one.
     */
    private int PAGE = 1;
    private String LIMIT;
    private String TIMESTAMP = "";

    private String realName;
    private String idCardNo;

    private String tournamentType;
    /**
     * Row indices saved when an action starts; the presenter reads IDs through the getters below
     * using them, and the success callbacks update the same row.
     */
    private int quitGamePosition;
    private int confirmGamePosition;
    private int assessGamePosition;
    private int refuseGamePosition;

    private GameOrderDetailP gameOrderDetailP;
    private MineJoinedGameP mineJoinedGameP;
    private GameInfoListener gameInfoListener;

    /**
     * Rating value from the rating popup, handed to the presenter through getMark.
     */
    private String markNum;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.mine_publish_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        // The page size comes from a string resource because the presenter takes all paging
        // arguments as strings.
        LIMIT = getResources().getString(R.string.limit_dynamic);
        // Both presenters get this fragment as their callback interface and the host context cast
        // to BaseUI, so the host must be a BaseUI.
        mineJoinedGameP = new MineJoinedGameP(this, (BaseUI) getContext());
        gameOrderDetailP = new GameOrderDetailP(this,(BaseUI)getContext());
        joinedGameAdapter = new JoinedGameAdapter(getContext(), R.layout.joined_game_item);
        rv_publish_game.setAdapter(joinedGameAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_publish_game.setLayoutManager(linearLayoutManager);
        refresh_publish_game.setMyRefreshLayoutListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_f5_20, LinearLayoutManager.VERTICAL);
        rv_publish_game.addItemDecoration(itemDecoration);
        joinedGameAdapter.setOnItemClickListener(this);
        // Only onChanged is overridden, so only notifyDataSetChanged toggles between the empty
        // image and the list; with zero items iv_no_data shows and the list hides.
        joinedGameAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(joinedGameAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
                rv_publish_game.setVisibility(joinedGameAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        joinedGameAdapter.setOnStateClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onFirstUserVisible() {
        ((MineJoinedGameUI) getActivity()).setOnChangeDataListener(this);
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The first load uses the "refresh" tag with PAGE 1 and an empty TIMESTAMP.
        mineJoinedGameP.getJoinedGameList("refresh", "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public void onRefresh(View view) {
        // Pull-to-refresh starts over from page one with no timestamp.
        PAGE = 1;
        TIMESTAMP = "";
        mineJoinedGameP.getJoinedGameList("refresh", "" + PAGE, LIMIT, TIMESTAMP);
    }



    @Override//切换数据时的回调
    public void onChangeDataListener() {
        // Same reset as a refresh, triggered by the host activity; getRaceType reads the
        // activity's current value at request time.
        PAGE = 1;
        TIMESTAMP = "";
        mineJoinedGameP.getJoinedGameList("refresh", "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View view) {
        // The page is advanced before the request and rolled back in getJoinedGameFail, e.g. a
        // failed load of page 3 returns PAGE to 2; the stored TIMESTAMP is sent unchanged.
        PAGE++;
        mineJoinedGameP.getJoinedGameList("load", "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public String getRaceType() {
        return ((MineJoinedGameUI)getActivity()).getRacetype();
    }

    @Override
    public String getTournamentType() {
        return tournamentType;
    }

    /**
     * Each ID getter indexes joinedGameList with the position saved for that action, and "" +
     * turns the ID into a String.
     */
    @Override
    public String getTournamentQuitId() {
        return "" + joinedGameList.get(quitGamePosition).getTournamentId();
    }

    @Override
    public String getTournamentAssessId() {
        return "" + joinedGameList.get(assessGamePosition).getTournamentId();
    }

    @Override
    public String getTournamentConfirmId() {
        return "" + joinedGameList.get(confirmGamePosition).getTournamentId();
    }

    @Override
    public String getTournamentRefuseId() {
        return "" + joinedGameList.get(refuseGamePosition).getTournamentId();
    }

    @Override
    public String getMark() {
        return markNum;
    }

    @Override
    public String getQuitEntryId() {
        return "" + joinedGameList.get(quitGamePosition).getEntryId();
    }

    @Override
    public String getConfirmEntryId() {
        return "" + joinedGameList.get(confirmGamePosition).getEntryId();
    }

    @Override
    public String getRefuseEntryId() {
        return "" + joinedGameList.get(refuseGamePosition).getEntryId();
    }

    @Override
    public void getJoinedGameSuccess(String tag, String TIMESTAMP, List<MineJoinedGameBean.DataBean.TournamentListBean> tournamentList, List<GradeListBean> gradelist, MineJoinedGameBean.DataBean.PlayerBean playerBean) {
        // Player integral, grade, national ranking and grade list go to gameInfoListener first, so
        // it must already be set.
        gameInfoListener.onGameInfoListener(playerBean.getIntegral() + "", playerBean.getGrade(), playerBean.getNationRanking(), gradelist);
        Utils.getUtils().dismissDialog();
        // The tag echoed back by the presenter decides which indicator of the refresh layout to
        // stop.
        if (TextUtils.equals(tag, "refresh")) {
            refresh_publish_game.refreshComplete();
        } else if (TextUtils.equals(tag, "load")) {
            refresh_publish_game.loadMoreComplete();
        }
        // Kept for the next load request; a refresh clears it again.
        this.TIMESTAMP = TIMESTAMP;
        // The list is replaced, not appended, for both "refresh" and "load" results.
        joinedGameList = tournamentList;
        joinedGameAdapter.setData(joinedGameList);
        joinedGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void getJoinedGameFail() {
        Utils.getUtils().dismissDialog();
        // Undoes the increment from onLoadMore while keeping PAGE at least 1; both indicators are
        // stopped because the failing request type is not known here.
        if (PAGE > 1) {
            PAGE--;
        }
        refresh_publish_game.refreshComplete();
        refresh_publish_game.loadMoreComplete();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        GameOrderDetailUI.start(getContext(), joinedGameList.get(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onStateClickListener(final View view, int position, int state) {
        // State codes: 1, 2 and 4 offer quit; 3 confirms entry; 8 rates; 10 pays; any other state
        // does nothing. Quit asks for confirmation first, then the presenter reads the saved quit
        // position.
        if (state == 1 || state == 2 || state == 4) {//退出比赛
            quitGamePosition = position;
            CustomDialogUtils.getInstance().createCustomDialog(getContext(), getResources().getString(R.string.is_quit_game), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gameOrderDetailP.quitGame();
                }
            });
        } else if (state == 3) {//确定参与
            confirmGamePosition = position;
            // Name and ID number come from the cached user. If both are present, entry is
            // confirmed with them after a dialog; otherwise a popup collects them and the flow
            // continues in getIdcardListener.
            realName = application.getUserBean().getDatas().getRealName();
            idCardNo = application.getUserBean().getDatas().getIdCardNo();
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNo)) {
                CustomDialogUtils.getInstance().createCustomDialog(getContext(), getResources().getString(R.string.is_joined_game), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gameOrderDetailP.confirmJoinGame(idCardNo, realName);
                    }
                });
            } else {
                PopEditIdcardGame popEditIdcardGame = new PopEditIdcardGame(view, getContext(), realName, idCardNo);
                popEditIdcardGame.showAsDropDown();
                popEditIdcardGame.setOnIdcardClickListener(this);
            }
        } else if (state == 8) {//比赛评分
            // The row position travels through the popup and comes back in closeStarListener,
            // which is where assessGamePosition is set.
            PopAssessGame popAssessGame = new PopAssessGame(view, getContext(), position);
            popAssessGame.showAsDropDown();
            popAssessGame.setOnStarClickListener(this);
        } else if (state == 10){//去支付
            // The payment screen gets the trace number, the total fee as a string and the order
            // ID; a fee of 50.0 is passed as "50.0".
            String orderId = joinedGameList.get(position).getOrderId();
            String traceNo = joinedGameList.get(position).getTraceNo();
            double allEntryFee = joinedGameList.get(position).getAllEntryFee();
            PaymentGameUI.start(getContext(), traceNo, "" + allEntryFee, orderId);
        }
    }

    @Override//获取到参赛信息
    public void getIdcardListener(final String idcard, final String name) {
        CustomDialogUtils.getInstance().createCustomDialog(getContext(), getResources().getString(R.string.is_joined_game), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOrderDetailP.confirmJoinGame(idcard, name);
            }
        });
    }

    @Override//拒绝参赛
    public void onRefuseClickListener(View view, int position, int state) {
        // Saved before the dialog so getTournamentRefuseId and getRefuseEntryId point at this row
        // when refuseGame runs.
        refuseGamePosition = position;
        CustomDialogUtils.getInstance().createCustomDialog(getContext(), getResources().getString(R.string.is_refuse_game), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOrderDetailP.refuseGame();
            }
        });
    }

    @Override
    public void quitGameSuccess() {
        // Local status codes set after each success: quit 7, rate 9, confirm 4, refuse 12.
        joinedGameList.get(quitGamePosition).setStatus(7);
        joinedGameAdapter.setData(joinedGameList);
        joinedGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void assessGameSuccess() {
        joinedGameList.get(assessGamePosition).setStatus(9);
        joinedGameAdapter.setData(joinedGameList);
        joinedGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmJoinGameSuccess(String realName, String idcard) {
        //确定参与更改成功之后，将参赛信息保存到本地，方便下次弹参赛信息弹框的时候，回显
        UserBean.DataBean userBean = application.getUserBean();
        // Saving the entered name and ID number into the application's user lets the next
        // confirmation skip the popup.
        userBean.getDatas().setRealName(realName);
        userBean.getDatas().setIdCardNo(idcard);
        application.setUserBean(userBean);

        joinedGameList.get(confirmGamePosition).setStatus(4);
        joinedGameAdapter.setData(joinedGameList);
        joinedGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void confirmJoinGameFail(String code, String error) {
        // Only failure code "200228" changes the row, setting it to status 7; any other code
        // leaves the list untouched.
        if (TextUtils.equals(code, "200228")) {
            joinedGameList.get(confirmGamePosition).setStatus(7);
            joinedGameAdapter.setData(joinedGameList);
            joinedGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refuseGameSuccess() {
        joinedGameList.get(refuseGamePosition).setStatus(12);
        joinedGameAdapter.setData(joinedGameList);
        joinedGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeStarListener(String mark, int position, String remark) {
        // Mark and position are stored before assessGame so getMark and getTournamentAssessId
        // return them during that request.
        markNum = mark;
        assessGamePosition = position;
        gameOrderDetailP.assessGame(remark);
    }

    /**
     * tournamentType is only set from outside; getTournamentType returns it to the presenter.
     */
    public void setTournamentType(String tournamentType) {
        this.tournamentType = tournamentType;
    }

    public GameInfoListener getGameInfoListener() {
        return gameInfoListener;
    }

    public void setGameInfoListener(GameInfoListener gameInfoListener) {
        this.gameInfoListener = gameInfoListener;
    }
}
