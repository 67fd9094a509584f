/*
 * Shows a paged, searchable list of venues that can be filtered by city, loaded through
 * FindVenueP. setControlBasis wires the RecyclerView, the refresh layout and the search box, and
 * prepareData creates the presenter and requests page 1. Later requests come from the keyboard
 * search action, the search icon, pull-to-refresh, load-more and closing the city picker, and each
 * one sends the shared PAGE, LIMIT, TIMESTAMP, NAME and cityId fields. The presenter answers
 * through setStadiumList or stadiumListFail, which stop the spinners and replace the shown list.
 * findVenueP is only created in prepareData, so every other request path relies on prepareData
 * having run first.
 */
package com.elsanix.tennisworld.ui.find;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.find.FindVenueOneAdapter;
import com.elsanix.tennisworld.adapter.find.FindVenueTwoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.find.FindVenueBean;
import com.elsanix.tennisworld.fragment.find.FindCityFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;
import com.elsanix.tennisworld.utils.SPUtils;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找场馆
 */

@ContentView(R.layout.find_venue_ui)
public class FindVenueUI extends BaseUI implements MultiItemTypeAdapter.OnItemClickListener, MyRefreshLayoutListener, FindVenueP.VenueListListener, FindCityFragment.OnFindCityListener {

    /**
     * Read from a string resource in setControlBasis and sent as text with every request.
     */
    private String LIMIT;//每页显示的条目数

    @ViewInject(R.id.rv_find_venue)
    RecyclerView rv_find_venue;

    @ViewInject(R.id.refresh_find_venue)
    MyRefreshLayout refresh_find_venue;//刷新、加载更多的控件

    @ViewInject(R.id.et_venue_search)
    EditText et_venue_search;//场馆搜索框

    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;//无数据提示

    //地址选择
    @ViewInject(R.id.tv_whole_nation)
    TextView tv_whole_nation;

    @ViewInject(R.id.fl_contener)
    FrameLayout fl_contener;

    @ViewInject(R.id.iv_select_city)
    ImageView iv_select_city;

    @ViewInject(R.id.iv_venue_search)
    ImageView iv_venue_search;

    /**
     * Flipped by each tap on the city row, and set back to false when a city is chosen, so the
     * next tap opens the picker again.
     */
    private boolean isShowCity;//是否显示地址选择界面


    private MultiItemTypeAdapter<FindVenueBean.DataBean.StadiumListBean> typeAdapter;//适配器
    private FindVenueP findVenueP;//场馆列表网络请求P层
    /**
     * Starts at 1. Refresh and search reset it to 1, and it is incremented once a load-more
     * page arrives.
     */
    private int PAGE = 1;//页码
    /**
     * Empty until the first response arrives, after which setStadiumList stores the returned
     * timestamp and later requests send it back. searchRequest clears it, but onRefresh keeps it.
     */
    private String TIMESTAMP = "";//时间戳
    /**
     * Captured from the search box only in searchRequest, so refresh and load-more keep using the
     * last submitted text rather than unsent edits.
     */
    private String NAME = "";//搜索内容
    /**
     * Replaced as a whole by each response, and onItemClick reads it by adapter position, so it
     * must stay the same list the adapter shows.
     */
    private List<FindVenueBean.DataBean.StadiumListBean> stadiumList = new ArrayList<>();//场馆列表
    private FindCityFragment findCityFragment;

    /**
     * Set by closeClickListener. If it is still empty when the picker closes, showFragment fills
     * it with the whole-nation label and clears cityId.
     */
    private String cityName = "";
    private String cityId = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.venue));
        LIMIT = getResources().getString(R.string.limit_home);

        typeAdapter = new MultiItemTypeAdapter<>(this);
        typeAdapter.addItemViewDelegate(new FindVenueOneAdapter());
        typeAdapter.addItemViewDelegate(new FindVenueTwoAdapter());

        rv_find_venue.setAdapter(typeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_find_venue.setLayoutManager(linearLayoutManager);
        refresh_find_venue.setMyRefreshLayoutListener(this);

        typeAdapter.setOnItemClickListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, R.drawable.divider_search, LinearLayoutManager.VERTICAL);
        rv_find_venue.addItemDecoration(itemDecoration);

        // Only the IME search action hides the keyboard and runs searchRequest. Returning false
        // for any other action leaves it to default handling.
        et_venue_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isAction = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideInputMethod(v);
                    searchRequest();
                    isAction = true;
                }
                return isAction;
            }
        });

        // Passes a limit of 20 and a tip string to MaxTextLengthFilter for the search box.
        et_venue_search.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, getResources().getString(R.string.et_length_tip))});

        // Clears the stored "city" preference every time the screen's controls are set up.
        SPUtils.put(this, "city", "");

        // setStadiumList calls notifyDataSetChanged, which fires onChanged, so the no-data image
        // shows whenever the adapter reports zero items, for example after a search with no hits.
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(typeAdapter.getItemCount()<=0?View.VISIBLE:View.GONE);
            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, FindVenueUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        findVenueP = new FindVenueP(this, this);
        // The first load uses the "refresh" tag, page 1, an empty timestamp, an empty name and an
        // empty city id.
        findVenueP.getStadiumList("refresh", "" + PAGE, LIMIT, TIMESTAMP, NAME, cityId);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.rl_select_city,R.id.iv_venue_search})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_select_city://地址
                isShowCity = !isShowCity;
                showFragment(isShowCity);
                break;
            case R.id.iv_venue_search:
                searchRequest();
                break;
        }
    }

    /**
     * A new query starts over at page 1 with no timestamp. Closing the city picker also comes
     * through here, so a city change reloads with the current search text.
     */
    public void searchRequest(){
        NAME = et_venue_search.getText().toString().trim();
        PAGE = 1;
        TIMESTAMP = "";
        Utils.getUtils().showProgressDialog(getActivity(), null);
        findVenueP.getStadiumList("refresh", "" + PAGE, LIMIT, TIMESTAMP, NAME, cityId);
    }

    @Override
    public void onRefresh(View v) {
        // Resets only the page. TIMESTAMP, NAME and cityId keep their last values.
        PAGE = 1;
        findVenueP.getStadiumList("refresh", "" + PAGE, LIMIT, TIMESTAMP, NAME, cityId);
    }

    @Override
    public void onLoadMore(View v) {
        // Asks for the next page without advancing PAGE. setStadiumList increments it only when
        // the "load" reply arrives, so a failed load asks for the same page again. For example,
        // after page 1 this sends "2", and on success PAGE becomes 2, so the next load sends "3".
        findVenueP.getStadiumList("load", "" + (PAGE + 1), LIMIT, TIMESTAMP, NAME, cityId);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The adapter position is used directly as an index into stadiumList.
        FindVenueDetailUI.start(this, stadiumList.get(position).getStadiumId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void setStadiumList(String tag, String timestamp, List<FindVenueBean.DataBean.StadiumListBean> list) {
        // The tag chooses which spinner to stop, and only a "load" reply moves PAGE forward. The
        // list is set as given rather than appended, so the adapter shows exactly the list the
        // presenter passes.
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(tag, "refresh")) {
            refresh_find_venue.refreshComplete();
        } else if (TextUtils.equals(tag, "load")) {
            refresh_find_venue.loadMoreComplete();
            PAGE++;
        }
        this.TIMESTAMP = timestamp;
        this.stadiumList = list;
        typeAdapter.setData(this.stadiumList);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void stadiumListFail() {
        Utils.getUtils().dismissDialog();
        // A failure carries no tag, so both the refresh and the load-more spinners are stopped.
        refresh_find_venue.refreshComplete();
        refresh_find_venue.loadMoreComplete();
    }

    /**
     * 显示选择城市fragment
     */
    private void showFragment(boolean isShow) {
        // Created once and reused, so the chosen-city listener is attached only one time.
        if (findCityFragment == null) {
            findCityFragment = new FindCityFragment();
            findCityFragment.setOnFindCityListener(this);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isShow) {
            // The isAdded check stops a second add of the same fragment instance.
            if (!findCityFragment.isAdded()) {
                transaction.add(R.id.fl_contener, findCityFragment).commit();
                iv_select_city.setImageResource(R.mipmap.top_arrow);
            }
        } else {
            // Hiding removes the picker, updates the city label and arrow, then reruns the search
            // with the current cityId.
            transaction.remove(findCityFragment).commit();
            // No city chosen falls back to the whole-nation label with an empty cityId.
            if (TextUtils.isEmpty(cityName)) {
                cityName = getResources().getString(R.string.whole_nation);
                cityId = "";
            }
            tv_whole_nation.setText(cityName);
            iv_select_city.setImageResource(R.mipmap.down_arrow);

            searchRequest();
        }
    }

    @Override
    public void closeClickListener(View view, String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
        isShowCity = false;
        showFragment(isShowCity);

    }
}
