/*
 * Shows a list of search results whose data is handed in from outside through setSearchResultList,
 * and opens a detail screen for the tapped entry. setControlBasis builds the adapter from the list
 * held at that moment, sets a vertical layout with a divider, and watches the adapter so an
 * empty-state image appears when there are no rows. refreshAdapter pushes a newly set list into
 * the same adapter and jumps back to the top, so one fragment can be reused for repeated searches.
 * Both click handlers index into the held list by adapter position.
 */
package com.elsanix.tennisworld.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.home.SearchResultAdapter;
import com.elsanix.tennisworld.beans.home.SearchResultBean;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.home.SearchResultUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.views.DividerItemDecoration;

import java.util.List;

/**
 * 搜索结果的界面
 * 刷新RecycleView应该放入该界面---界面复用
 */

public class SearchResultFragment extends BaseFragment implements SearchResultAdapter.OnSearchItemClickListener {

    /**
     * Filled by the xUtils view injection from the inflated layout, so it is non-null only after
     * that injection has run.
     */
    @ViewInject(R.id.rv_search_result)
    RecyclerView rv_search_result;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * Set from outside through setSearchResultList; the adapter and both click handlers read it,
     * so it must be set before setControlBasis or any click, or they work on null.
     */
    private List<SearchResultBean.DataBean.DatasBean> searchResultList;
    private SearchResultAdapter searchResultAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.search_result_fm, container, false);
    }

    @Override
    protected void setControlBasis() {
        //实例化适配器
        searchResultAdapter = new SearchResultAdapter(getContext(), R.layout.search_result_item);
        searchResultAdapter.setData(getSearchResultList());
        rv_search_result.setAdapter(searchResultAdapter);
        //设置管理器
        linearLayoutManager = new LinearLayoutManager(getContext());
        rv_search_result.setLayoutManager(linearLayoutManager);
        //设置分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_search, LinearLayoutManager.VERTICAL);
        rv_search_result.addItemDecoration(itemDecoration);

        //点击事件
        searchResultAdapter.setOnSearchItemClickListener(this);
        // The observer reacts only to onChanged, that is to notifyDataSetChanged as called in
        // refreshAdapter; item-range notifications do not update the empty-state image.
        searchResultAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Zero items shows the image and one or more hides it; the list itself stays
                // visible either way.
                iv_no_data.setVisibility(searchResultAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    //可以刷新
    public void refreshAdapter() {
        // setSearchResultList must be called with the new list first; this re-reads the field, and
        // the notify call also runs the empty-state observer.
        searchResultAdapter.setData(getSearchResultList());
        searchResultAdapter.notifyDataSetChanged();
        // Without this the list would keep the scroll offset of the previous search.
        linearLayoutManager.scrollToPosition(0);

    }

    @Override
    protected void prepareData() {
    }

    public List<SearchResultBean.DataBean.DatasBean> getSearchResultList() {
        return searchResultList;
    }

    public void setSearchResultList(List<SearchResultBean.DataBean.DatasBean> searchResultList) {
        this.searchResultList = searchResultList;
    }

    @Override
    public void onTitleClick(View view, int position) {
        //根据不同的类型跳转不同的界面,传递相关的ID
        List<SearchResultBean.DataBean.DatasBean> searchResultList = getSearchResultList();
        // position is the adapter position, so it indexes the same list the adapter was given.
        SearchResultBean.DataBean.DatasBean dataBean = searchResultList.get(position);
        String ids = dataBean.getIds();
        int type = dataBean.getType();
        // Each type maps to one detail screen that gets the entry's ids; types 2 and 3 share the
        // mode "3", type 4 uses "4", type 5 uses "6", and a type outside 1 to 10 opens nothing.
        // For example type 5 with ids "a" opens FindDetailsUI with ("a", "6").
        if (type == 1) {//资讯
            InformationDetailsUI.start(getContext(), ids);
        } else if (type == 2 || type == 3) {//技巧介绍 入门指南
            //远动技能--技巧介绍与入门技巧共用一个详情界面
            FindDetailsUI.start(getContext(), ids, "3");
        } else if (type == 4) {
            //发现文章
            FindDetailsUI.start(getContext(), ids,"4");
        } else if (type == 5) {
            //器材资讯
            FindDetailsUI.start(getContext(), ids,"6");
        } else if (type == 6) {
            //场地
            FindVenueDetailUI.start(getContext(), ids);
        } else if (type == 7) {
            //网球少儿
            FindTeenagerDetailUI.start(getContext(), ids);
        } else if (type == 8) {
            //比赛
            MatchDetailsUI.toActivity(getContext(), ids);
        } else if (type == 9) {
            //活动
            ActivityDetailsUI.toActivity(getContext(), "1", ids);
        } else if (type == 10) {
            //商城
            GoodsDetailsUI.toActivity(getContext(), "2", ids);
        }

    }

    @Override
    public void onLookMoreClick(View view, int position) {
        //查看更多
        List<SearchResultBean.DataBean.DatasBean> searchResultList = getSearchResultList();
        String searchContent = searchResultList.get(position).getSearchContent();
        // The row's numeric type is turned into a string, so 8 becomes "8", and is sent with the
        // row's search text to the full result screen for that category.
        SearchResultUI.start(getContext(), searchResultList.get(position).getType() + "", searchContent);
    }

}
