/*
 * Lists the players registered for one tournament and lets the user open a player's details or
 * phone them. The host sets the type, game id and sponsor id before the fragment is first shown.
 * onFirstUserVisible then creates JoinedGamePlayerP, which reads the type and tournament id back
 * through the listener getters and reports the players through getPlayerListSuccess. Each returned
 * player is stamped with the sponsor id before reaching the adapter. An adapter observer switches
 * between the empty-state image and the list header whenever the data is redrawn.
 */
package com.elsanix.tennisworld.fragment.game;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.JoinedPlayerAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.JoinedPlayerBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.game.PlayerDetailUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的功能：已报名选手
 */
public class JoinedGamePlayerFragment extends LazyLoadFragment implements
        JoinedGamePlayerP.JoinedGamePlayerListener, MultiItemTypeAdapter.OnItemClickListener, JoinedPlayerAdapter.OnCallPhoneListener {

    private String type;
    /**
     * Returned by getTournamentId, so this is the tournament id sent with the player request.
     */
    private String gameId;
    private JoinedGamePlayerP joinedGamePlayerP;
    private String gameType;
    /**
     * Copied onto every returned player on success, so it must be set before the list loads or
     * each player receives null.
     */
    private String sponsorId;
    private List<JoinedPlayerBean.DataBean.PlayersBean> playerList=new ArrayList<>();
    @ViewInject(R.id.ll_head)
    LinearLayout ll_head;
    @ViewInject(R.id.rv_player_list)
    RecyclerView rv_player_list;
    private JoinedPlayerAdapter joinedPlayerAdapter;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.joined_player_fragment, container, false);

    }

    @Override
    protected void setControlBasis() {
        joinedPlayerAdapter = new JoinedPlayerAdapter(getContext(), R.layout.joined_player_item);
        rv_player_list.setAdapter(joinedPlayerAdapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        rv_player_list.setLayoutManager(linearLayoutManager);

        joinedPlayerAdapter.setOnItemClickListener(this);
        joinedPlayerAdapter.setOnCallPhoneListener(this);

        // notifyDataSetChanged in getPlayerListSuccess fires onChanged. With zero items the
        // no-data image shows and the header hides; with any items it is the reverse.
        joinedPlayerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(joinedPlayerAdapter.getItemCount()>0?View.GONE:View.VISIBLE);
                ll_head.setVisibility(joinedPlayerAdapter.getItemCount()>0?View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onFirstUserVisible() {
        // The only request is made here, so changing the type or game id after the first display
        // does not reload the list.
        joinedGamePlayerP = new JoinedGamePlayerP(this, (BaseUI) getContext());

        joinedGamePlayerP.getJoinedPlayerList();
    }

    @Override
    public String getType() {
        return type;
    }
    @Override
    public String getTournamentId() {
        return gameId;
    }

    @Override
    public void getPlayerListSuccess(List<JoinedPlayerBean.DataBean.PlayersBean> playerList) {
        // The presenter's list is kept by reference. When it is null, the sponsor stamping is
        // skipped and null is passed to the adapter.
        this.playerList =playerList;

        if (playerList!=null){
            for (int i = 0; i <playerList.size() ; i++) {
                this.playerList.get(i).setSponsorId(sponsorId);
            }
        }

        joinedPlayerAdapter.setData(this.playerList);
        joinedPlayerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPlayerListFail() {
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }

    /**
     * playerList is the list given to the adapter in getPlayerListSuccess, so the position matches
     * the tapped row.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //跳转到选手信息详情
        PlayerDetailUI.start(getContext(),playerList.get(position).getUserId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onPhoneClick(View view, final String phoneNum) {
        // The number is first shown in a confirmation dialog, and the dialer opens only from that
        // dialog's click listener.
        CustomDialogUtils.getInstance().createCustomDialog(getContext(), phoneNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //call player
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                // ACTION_DIAL opens the dialer with the tel: number filled in and does not place
                // the call itself. The flag is set before startActivity is called.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }
}
