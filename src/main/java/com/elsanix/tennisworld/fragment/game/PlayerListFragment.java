/*
 * Shows a paged, pull-to-refresh list of players filtered by city, project type, sort order and
 * search key, and opens a player's detail page on tap. PlayerListP reads the filters back through
 * the PlayerListListener getters on each request and returns the whole list to show, so the
 * adapter always gets the full list, not one page. PAGE and TIMESTAMP carry the paging state
 * between requests. Refresh and search restart from page 1, and load-more asks for PAGE + 1. The
 * filter setters take effect only at the next refresh, searchUpdate or load-more.
 */
package com.elsanix.tennisworld.fragment.game;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.PlayerListAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.AllPlayerBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.game.PlayerDetailUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选手列表类
 */

public class PlayerListFragment extends LazyLoadFragment implements MyRefreshLayoutListener, MultiItemTypeAdapter.OnItemClickListener,PlayerListP.PlayerListListener{
    @ViewInject(R.id.refresh_game_list)
    MyRefreshLayout refresh_game_list;
    @ViewInject(R.id.rv_game_list)
    RecyclerView rv_game_list;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;

    private PlayerListAdapter playerListAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The page size as a string, read from resources in setControlBasis.
     */
    private String LIMIT;
    /**
     * Page numbers start at 1. Refresh and search reset this to 1, and load-more requests the
     * next page and increments it once that page arrives.
     */
    private int PAGE = 1;
    /**
     * The timestamp from the last successful reply. It is sent back with every later request,
     * refreshes included, and starts empty.
     */
    private String TIMESTAMP = "";

    private String type;
    private String level;
    private String city;
    private String searchKey;

    /**
     * The list the last successful reply delivered. Item taps index into it, so it has to match
     * what the adapter shows.
     */
    private List<AllPlayerBean.DataBean.PlayerListBean> playerList = new ArrayList<>();
    private PlayerListP playerListP;


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.game_list_fragment, container,false);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        LIMIT = getResources().getString(R.string.limit_home);

        playerListAdapter = new PlayerListAdapter(getContext(), R.layout.player_list_item);
        rv_game_list.setAdapter(playerListAdapter);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_game_list.setLayoutManager(linearLayoutManager);

        refresh_game_list.setMyRefreshLayoutListener(this);

        playerListAdapter.setOnItemClickListener(this);

        playerListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(playerListAdapter.getItemCount()>0? View.GONE:View.VISIBLE);
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        // The presenter is created here, so refresh, search and load-more work only after the
        // fragment has first been shown. The success and failure callbacks both dismiss the dialog
        // shown here.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        playerListP = new PlayerListP(this, (BaseUI) getActivity());
        playerListP.gePlayerList(PlayerListP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        playerListP.gePlayerList(PlayerListP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP);
    }

    public void searchUpdate() {
        PAGE = 1;
        // Search shows a dialog and a pull refresh does not. Both go through the REFRESH path and
        // reset paging.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        playerListP.gePlayerList(PlayerListP.REFRESH, "" + PAGE, LIMIT, TIMESTAMP);
    }

    @Override
    public void onLoadMore(View view) {
        // PAGE is not advanced here. getPlayerListSuccess increments it only when a LOAD reply
        // arrives, so a failed load asks for the same page again.
        playerListP.gePlayerList(PlayerListP.LOAD, "" + (PAGE + 1), LIMIT, TIMESTAMP);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        PlayerDetailUI.start(getContext(),playerList.get(position).getUserId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public String getCreateCity() {
        return TextUtils.isEmpty(city)?"":city;
    }

    @Override
    public String getProjectType() {
        return getCurrentProjectPlayer();
    }

    @Override
    public String getOrderBy() {
        return getCurrentLevelPlayer();
    }

    @Override
    public String getKey() {
        return TextUtils.isEmpty(searchKey)?"":searchKey;
    }

    @Override
    public void getPlayerListSuccess(String tag, String timestamp, List<AllPlayerBean.DataBean.PlayerListBean> list) {
        Utils.getUtils().dismissDialog();

        if (TextUtils.equals(tag,PlayerListP.REFRESH)){
            refresh_game_list.refreshComplete();
            // A refresh jumps back to the top of the list.
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
            rv_game_list.setLayoutManager(linearLayoutManager);
        }else if (TextUtils.equals(tag,PlayerListP.LOAD)){
            PAGE++;
            refresh_game_list.loadMoreComplete();
        }
        TIMESTAMP = timestamp;
        // The presenter passes the accumulated list, so after a LOAD this already holds the
        // earlier pages plus the new one.
        playerList = list;
        playerListAdapter.setData(playerList);
        playerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPlayerListFail() {
        Utils.getUtils().dismissDialog();
        // Both indicators are stopped because the failure callback does not say whether the
        // request was a refresh or a load.
        refresh_game_list.refreshComplete();
        refresh_game_list.loadMoreComplete();
    }



    /**
     * 获取当前所选项目
     * @return
     */
    public String getCurrentProjectPlayer() {
        // Returns the 1-based position of the selected type in the project_type array as a string,
        // for example "2" for the second entry. It returns "" when nothing matches, including when
        // no type was set.
        String[] type = getResources().getStringArray(R.array.project_type);
        for (int i = 0; i < type.length;i ++){
            if (TextUtils.equals(this.type, type[i])){
                return (i+1)+"";
            }
        }
        return "";
    }

    /**
     * 获取当前排序方式
     * @return
     */
    public String getCurrentLevelPlayer() {
        // The same mapping for the sort order against level_type: the third entry gives "3", and
        // no match gives "".
        String[] level = getResources().getStringArray(R.array.level_type);
        for (int i = 0; i < level.length;i ++){
            if (TextUtils.equals(this.level, level[i])){
                return (i+1)+"";
            }
        }
        return "";
    }



    public void setCity(String city) {
        this.city = city;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
