/*
 * Shows a paged, pull-to-refresh list of tournaments that the user can filter and open. The
 * fragment keeps the paging state: the page number, the page size and the server timestamp.
 * GameListP runs each request and reads the current filters back through the GameListListener
 * getters when it builds the request, so setters such as setCity must run before searchUpdate to
 * change the next fetch. The first request is made in onFirstUserVisible, which also creates the
 * presenter, so onRefresh, onLoadMore and searchUpdate depend on it having run. Results come back
 * through getGameListSuccess or getGameListFail, and an adapter observer switches the empty-state
 * image whenever the data is redrawn.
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
import com.elsanix.tennisworld.adapter.game.GameListAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.game.GameDetailUI;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;
import com.elsanix.tennisworld.wxapi.Constants;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends LazyLoadFragment implements
        MyRefreshLayoutListener,MultiItemTypeAdapter.OnItemClickListener, GameListP.GameListListener {

    @ViewInject(R.id.rv_game_list)
    RecyclerView rv_game_list;
    @ViewInject(R.id.refresh_game_list)
    MyRefreshLayout refresh_game_list;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * One-based number of the last page loaded successfully. Refresh and search reset it to 1, and
     * it grows only when a LOAD request succeeds.
     */
    private int PAGE=1;
    private LinearLayoutManager      linearLayoutManager;
    private GameListP                gameListP;
    private List<TournamentListBean> gameList   =new ArrayList<>();
    private GameListAdapter          gameListAdapter;
    private  String city;
    private  String searchKey;
    private  String grade;
    private  String type;
    /**
     * Page size, read from a string resource in setControlBasis and sent unchanged with every
     * request.
     */
    private  String LIMIT;
    /**
     * Starts empty and is replaced by the timestamp of each successful response, which is then
     * sent with every later request, refreshes included.
     */
    private  String TIMESTAMP="";


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.game_list_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        LIMIT = getResources().getString(R.string.limit_home);
        gameListAdapter = new GameListAdapter(getContext(),R.layout.game_list_item);
        rv_game_list.setAdapter(gameListAdapter);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_game_list.setLayoutManager(linearLayoutManager);

        refresh_game_list.setMyRefreshLayoutListener(this);
        gameListAdapter.setOnItemClickListener(this);
        // notifyDataSetChanged in getGameListSuccess fires onChanged, so the no-data image is
        // visible exactly when the adapter holds zero items.
        gameListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(gameListAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onFirstUserVisible() {
        // The dialog is dismissed in getGameListSuccess or getGameListFail once the presenter
        // reports back.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        // The presenter is created here and not in setControlBasis, so onRefresh, onLoadMore and
        // searchUpdate must not run before the fragment has first become visible.
        gameListP = new GameListP(this, (BaseUI) getContext());
        gameListP.geGameList(GameListP.REFRESH, PAGE+"", LIMIT,TIMESTAMP);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onRefresh(View view) {
        PAGE = 1;
        gameListP.geGameList(GameListP.REFRESH, PAGE + "", LIMIT,TIMESTAMP);
    }

    /**
     * Restarts from page 1 with whatever filters the setters last stored, because the presenter
     * reads them through the listener getters when it builds the request.
     */
    public void searchUpdate(){
        PAGE = 1;
        Utils.getUtils().showProgressDialog(getActivity(), null);
        gameListP.geGameList(GameListP.REFRESH, PAGE + "", LIMIT,TIMESTAMP);
    }

    @Override
    public void onLoadMore(View view) {
        // The next page is requested and the page is advanced once it succeeds; the presenter
        // appends the new page to the list it already holds.
        gameListP.geGameList(GameListP.LOAD, (PAGE + 1) + "", LIMIT,TIMESTAMP);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // gameList is the same object handed to the adapter, so the position maps directly to the
        // tapped tournament.
        GameDetailUI.start(getContext(),gameList.get(position).getTournamentId()+"");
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
        return getCurrentProjectGame();
    }

    @Override
    public String getGameGrade() {
        return TextUtils.isEmpty(grade)?"":grade;
    }

    @Override
    public String getKey() {
        return TextUtils.isEmpty(searchKey)?"":searchKey;
    }

    /**
     * Coordinates are sent only when the city filter equals Constants.LOCATION. Any other city, or
     * none, sends empty strings for both longitude and latitude.
     */
    @Override
    public String getLongitude() {
        return TextUtils.equals(city,Constants.LOCATION)?Constants.LONGITUDE:"";
    }

    @Override
    public String getLatitude() {
        return TextUtils.equals(city,Constants.LOCATION)?Constants.LATITUDE:"";
    }

    @Override
    public void getGameListSuccess(String tag, String timestamp,List<TournamentListBean> gameList) {
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(tag, GameListP.REFRESH)) {
            refresh_game_list.refreshComplete();
            // After a refresh the list jumps back to the top, while a LOAD keeps the current
            // scroll position.
            linearLayoutManager.scrollToPositionWithOffset(0,0);
            rv_game_list.setLayoutManager(linearLayoutManager);
        } else if (TextUtils.equals(tag, GameListP.LOAD)) {
            PAGE += 1;
            refresh_game_list.loadMoreComplete();
        }
        TIMESTAMP=timestamp;
        // The presenter passes its whole accumulated list, not only the new page, so the reference
        // is replaced rather than appended to.
        this.gameList = gameList;
        gameListAdapter.setData(this.gameList);
        gameListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGameListFail() {
        // The failure callback carries no tag, so both the refresh indicator and the load-more
        // indicator are closed.
        Utils.getUtils().dismissDialog();
        refresh_game_list.refreshComplete();
        refresh_game_list.loadMoreComplete();
    }

    /**
     * Maps the type filter to its one-based position in R.array.project_type. For example, a type
     * equal to the array's second entry yields "2", and a null or unmatched type yields "".
     */
    public String getCurrentProjectGame(){
        String[] strArray = getResources().getStringArray(R.array.project_type);
        for (int i = 0; i <strArray.length ; i++) {
            if (TextUtils.equals(type,strArray[i])){
                return (i+1)+"";
            }
        }
        return "";
    }

    public void setCity(String city){this.city=city;}
    public void setSearchKey(String searchKey){this.searchKey=searchKey;}
    public void setGrade(String grade){this.grade=grade;}
    public void setType(String type){this.type=type;}

}
