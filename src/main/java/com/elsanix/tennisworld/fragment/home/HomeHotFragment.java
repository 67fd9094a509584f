/*
 * Shows the hot-news tab of the home screen as a pull-to-refresh list fed by HomeHotP, with a
 * database copy used when loading fails. The first time the tab becomes visible it creates the
 * presenter and requests the initial list. Pull-to-refresh repeats that request after resetting
 * paging, and load-more asks the presenter for the next page, which the presenter appends to its
 * own list. Each successful initial load is saved as JSON under the current dictId, and
 * noHomeHotData reads that row back. myHotList follows every list given to the adapter, so click
 * positions index the same data.
 */
package com.elsanix.tennisworld.fragment.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.home.CommonInfoOneAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoThreeAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoTitleAdapter;
import com.elsanix.tennisworld.adapter.home.CommonInfoTwoAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.home.HomeNewsJsonBean;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.fragment.LazyLoadFragment;
import com.elsanix.tennisworld.receiver.OnRefreshBannerListener;
import com.elsanix.tennisworld.ui.home.HomeCommentBallUI;
import com.elsanix.tennisworld.ui.home.HomeUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.utils.DbHelp;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 主页-热点
 */
public class HomeHotFragment extends LazyLoadFragment implements MultiItemTypeAdapter.OnItemClickListener, HomeHotP.HomeHotListener, MyRefreshLayoutListener {

    @ViewInject(R.id.rv_home_common)
    RecyclerView rv_home_common;
    @ViewInject(R.id.refresh_home_common)
    MyRefreshLayout refresh_home_common;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;//显示没有撒数据

    private OnRefreshBannerListener onRefreshBannerListener;

    /**
     * Renders rows through four item delegates; which delegate draws a row is decided inside the
     * delegates.
     */
    private MultiItemTypeAdapter<MyHomeInfoBean> typeAdapter;
    private HomeHotP homeHotP;
    private List<MyHomeInfoBean> myHotList = new ArrayList<>();
    /**
     * Page number for the next load-more request. It is incremented after the request is sent and
     * decremented in loadMoreFail, so a failed page is requested again; it never drops below 1.
     */
    private int PAGE = 1;// 分页
    private String LIMIT;// 每次加载数量
    /**
     * Timestamp from the last page response, sent with the next load-more; reset to an empty
     * string on refresh.
     */
    private String TIMESTAMP = "";

    /**
     * One reusable row object; its dictId is the key for both saveOrUpdate and findById.
     */
    private HomeNewsJsonBean homeNewsJsonBean;
    private DbUtils dbUtils;
    private String dictId;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.home_common_fm, container, false);
    }

    @Override
    protected void setControlBasis() {
        // Casts the hosting context to HomeUI, so the fragment must live in that activity.
        dbUtils = DbHelp.getDb((HomeUI) getContext());
        homeNewsJsonBean = new HomeNewsJsonBean();

        LIMIT = getResources().getString(R.string.limit_news);

        typeAdapter = new MultiItemTypeAdapter<>(getContext());
        typeAdapter.addItemViewDelegate(new CommonInfoOneAdapter());//大图
        typeAdapter.addItemViewDelegate(new CommonInfoTwoAdapter());//第一张小图
        typeAdapter.addItemViewDelegate(new CommonInfoThreeAdapter());//第一张大图
        typeAdapter.addItemViewDelegate(new CommonInfoTitleAdapter());//标题

        rv_home_common.setAdapter(typeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_home_common.setLayoutManager(linearLayoutManager);

        refresh_home_common.setMyRefreshLayoutListener(this);
        typeAdapter.setOnItemClickListener(this);

        //设置没有数据占位图
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Called on notifyDataSetChanged, which every data update here uses, so the empty
            // image and the list swap visibility after each load, page, or cache read.
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(typeAdapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
                rv_home_common.setVisibility(typeAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onFirstUserVisible() {
        Utils.getUtils().showProgressDialog(getActivity(), null);//进入加载圈
        // The presenter exists only from here on; onRefresh and onLoadMore use it unchecked and
        // rely on the tab having been shown once.
        homeHotP = new HomeHotP(this, (HomeUI) getActivity());
        homeHotP.getHomeHotData();
    }

    @Override
    public void onRefresh(View view) {
        // After a refresh the next load-more starts again from page 1 with no timestamp.
        PAGE = 1;
        TIMESTAMP = "";
        homeHotP.getHomeHotData();

        // Called without a null check, so setOnRefreshBannerListener must be called before the
        // first refresh.
        onRefreshBannerListener.onRefreshBannerListener();
    }

    @Override
    public void onLoadMore(View view) {
        // Example: right after the tab opens, PAGE is 1, so the request carries page "1" and PAGE
        // becomes 2; if that request fails, loadMoreFail sets it back to 1.
        homeHotP.getHotInfoData(HomeHotP.TYPE, PAGE + "", LIMIT, TIMESTAMP);
        PAGE++;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        MyHomeInfoBean myHomeInfoBean = myHotList.get(position);
        // Rows with type 0 are the section title rows that HomeHotP inserts. Only the titleType 1
        // title opens the live page, and the titleType 2 title does nothing. Every row with a
        // non-zero type opens its details page by ids.
        if (myHomeInfoBean.getType() == 0 && myHomeInfoBean.getTitleType() == 1) {//直播
            HomeCommentBallUI.start(getContext());
        } else if (myHomeInfoBean.getType() != 0) {//正常资讯
            InformationDetailsUI.start(getContext(), myHotList.get(position).getIds());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 显示热点数据
     */
    @Override
    public void setHomeHotData(List<MyHomeInfoBean> hotList) {
        Utils.getUtils().dismissDialog();//消失进入加载圈

        refresh_home_common.refreshComplete();

        // Keeps the list received from the presenter so item clicks index the same list the
        // adapter was given.
        myHotList = hotList;

        typeAdapter.setData(hotList);
        typeAdapter.notifyDataSetChanged();

        /**
         * 持久化数据
         */
        String hotNews = JSON.toJSONString(hotList);
        // Only the initial load is stored. Pages added later through setHotInfoData are not saved,
        // so the cache holds the head, news and hot sections with their title rows.
        homeNewsJsonBean.setDictId(getDictId());
        homeNewsJsonBean.setNewsJsonString(hotNews);
        try {
            if (dbUtils != null) {
                dbUtils.saveOrUpdate(homeNewsJsonBean);//替换该dictId已存的数据
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示热点失败
     */
    @Override
    public void noHomeHotData() {
        Utils.getUtils().dismissDialog();
        //进入从数据库查数据
        showHomeHotData();

        refresh_home_common.refreshComplete();
    }

    /**
     * 分页成功
     *
     * @param hotList 新闻列表
     */
    @Override
    public void setHotInfoData(String times, List<MyHomeInfoBean> hotList) {
        // The presenter passes its whole accumulated list, not only the new page, so this replaces
        // the adapter content with every item loaded so far.
        myHotList = hotList;
        TIMESTAMP = times;

        typeAdapter.setData(hotList);
        typeAdapter.notifyDataSetChanged();

        refresh_home_common.loadMoreComplete();
    }

    /**
     * 分页失败
     */
    @Override
    public void loadMoreFail() {
        if (PAGE > 1) PAGE--;
        refresh_home_common.loadMoreComplete();
    }


    /**
     * 显示热点数据
     */
    public void showHomeHotData() {
        try {
            /**
             * 读取数据库
             */
            if (dbUtils != null) {
                HomeNewsJsonBean homeNewsJsonBean = dbUtils.findById(HomeNewsJsonBean.class, getDictId());
                if (homeNewsJsonBean != null) {
                    String newsJsonString = homeNewsJsonBean.getNewsJsonString();
                    List<MyHomeInfoBean> myHomeInfoList = JSON.parseArray(newsJsonString, MyHomeInfoBean.class);
                    // JSON that parses to null leaves the current display unchanged.
                    if (myHomeInfoList != null) {
                        myHotList = myHomeInfoList;
                        typeAdapter.setData(myHomeInfoList);
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************************************************/
    /*****************************************************************************************************/
    /**
     * 请求时用的id
     */
    public String getDictId() {
        // In this class the id is used only as the database key for the cached list.
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public OnRefreshBannerListener getOnRefreshBannerListener() {
        return onRefreshBannerListener;
    }

    public void setOnRefreshBannerListener(OnRefreshBannerListener onRefreshBannerListener) {
        this.onRefreshBannerListener = onRefreshBannerListener;
    }
}
