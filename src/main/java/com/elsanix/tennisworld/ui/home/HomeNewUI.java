/*
 * Home screen activity with a rotating banner above a news list, inside a refresh layout whose
 * load-more is turned off. prepareData asks HomeNewP for the banners and page 1 of the news.
 * Banner results fill two index-aligned lists: imageList for the pictures and bannerList for click
 * targets. News results fill the adapter and are saved as JSON in the local database under the key
 * "homeNew", and that saved copy is shown when the news request fails. Banner taps are routed by
 * banner type to detail screens, with type 7 going through CompetitionLiveP first.
 */
package com.elsanix.tennisworld.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.home.HomeNewAdapter;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.beans.home.HomeNewsJsonBean;
import com.elsanix.tennisworld.beans.home.ResultListBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.utils.DbHelp;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.elsanix.tennisworld.views.BannerImageHolderView;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.home_new)
public class HomeNewUI extends BaseUI implements EasyPermission.PermissionCallback, OnItemClickListener,
        CompetitionLiveP.CompetitionLiveListener, HomeNewP.HomeNewDataListener, MyRefreshLayoutListener, HomeNewAdapter.OnNewHomeClickListener {
    @ViewInject(R.id.banner_home)
    ConvenientBanner banner_home;// 滚动图
    @ViewInject(R.id.rv_home_info)
    RecyclerView rv_home_info;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;//无数据
    @ViewInject(R.id.refresh_home)
    MyRefreshLayout refresh_home;

    private HomeNewP mHomeNewP;
    /**
     * Database handle. It is opened in setControlBasis and again when permission is granted, and
     * every use checks it for null.
     */
    public DbUtils dbUtils;
    private HomeNewAdapter homeNewAdapter;
    /**
     * One reused row object whose dictId is always "homeNew", so each saveOrUpdate overwrites the
     * same cached entry.
     */
    private HomeNewsJsonBean homeNewsJsonBean;

    private int PAGE = 1;
    private String LIMIT = "1";

    private List<String> imageList = new ArrayList<>();//滚动图地址
    /**
     * Kept index-aligned with imageList so a banner position maps to its bean.
     */
    private List<HomeBannerBean.DataBean.BannerListBean> bannerList = new ArrayList<>();

    private String headImg = "";
    private List<ResultListBean> myHomeList = new ArrayList<>();

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        getPermission();
        setLogo(R.mipmap.logo);
        backGone();
        rightVisible(R.mipmap.search);
        banner_home.setOnItemClickListener(this);
        dbUtils = DbHelp.getDb(this);
        homeNewsJsonBean = new HomeNewsJsonBean();

        homeNewAdapter = new HomeNewAdapter(this, R.layout.home_new_item);
        rv_home_info.setAdapter(homeNewAdapter);
        // The RecyclerView's own vertical scrolling is switched off; the refresh layout still
        // handles pull-to-refresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_home_info.setLayoutManager(layoutManager);
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        refresh_home.setIsLoadingMoreEnabled(false);
        refresh_home.setMyRefreshLayoutListener(this);
        homeNewAdapter.setOnNewHomeClickListener(this);
        homeNewAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(homeNewAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, HomeNewUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        mHomeNewP = new HomeNewP(this, this);
        // The activity and getHomeBanner each show the progress dialog. Dismissal comes from the
        // banner callback and from the news success or failure methods.
        Utils.getUtils().showProgressDialog(getActivity(), null);// 1.显示dialog
        mHomeNewP.getHomeBanner(HomeNewP.BANNER_TYPE);
        mHomeNewP.getHomeNew(PAGE + "", LIMIT);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.ll_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                HomeSearchUI.start(this, HomeSearchUI.HOME);
                break;
        }
    }

    @Override
    public void onRefresh(View view) {
        // Refresh reloads the banner as well as the news, so both pick up server changes.
        mHomeNewP.getHomeBanner(HomeNewP.BANNER_TYPE);
        PAGE = 1;
        mHomeNewP.getHomeNew(PAGE + "", LIMIT);
        // Load-more is disabled again after each refresh.
        refresh_home.setIsLoadingMoreEnabled(false);
    }

    @Override
    public void onLoadMore(View view) {

    }

    @Override
    public void getNewHomeListSuccess(List<ResultListBean> list) {
        Utils.getUtils().dismissDialog();
        // Both animations are stopped because this callback has no flag telling a refresh apart
        // from the first load.
        refresh_home.refreshComplete();
        refresh_home.loadMoreComplete();
        myHomeList = list;

        homeNewAdapter.setData(myHomeList);
        homeNewAdapter.notifyDataSetChanged();

        // 转化为JSON格式的字符串
        String hotNews = JSON.toJSONString(myHomeList);
        homeNewsJsonBean.setDictId("homeNew");
        homeNewsJsonBean.setNewsJsonString(hotNews);
        // 存入数据库
        try {
            if (dbUtils != null) {
                dbUtils.saveOrUpdate(homeNewsJsonBean);// 将对象存入到数据库中
            }
        } catch (DbException e) {
            // A database error is only logged; the screen still shows the fresh list.
            e.printStackTrace();
        }
    }

    @Override
    public void getNewHomeListFile() {
        Utils.getUtils().dismissDialog();
        // Falls back to the cached copy. If nothing was cached or dbUtils is null, the adapter
        // keeps whatever it already holds.
        showHomeHotData();
        refresh_home.refreshComplete();
        refresh_home.loadMoreComplete();
    }

    @Override
    public void toMoreHomeListListener(String categoryId, String title) {
        // Called by HomeNewAdapter through OnNewHomeClickListener; it opens the full paged list
        // for that category.
        HomeNewMoreListUI.start(this, categoryId, title);
    }

    @Override
    public void toHomeInfoDetailListener(String newId) {
        InformationDetailsUI.start(this, newId);
    }

    public void showHomeHotData() {
        try {
            // 如果数据库有数据，先显示数据库的数据
            if (dbUtils != null) {
                // Reads the single row written by getNewHomeListSuccess.
                HomeNewsJsonBean homeNewsJsonBean = dbUtils.findById(HomeNewsJsonBean.class, "homeNew");
                if (homeNewsJsonBean != null) {
                    String newsJsonString = homeNewsJsonBean.getNewsJsonString();
                    List<ResultListBean> myHomeInfoList = JSON.parseArray(
                            newsJsonString, ResultListBean.class);
                    // Only a parsed, non-null list replaces what is on screen.
                    if (myHomeInfoList != null) {
                        myHomeList = myHomeInfoList;
                        homeNewAdapter.setData(myHomeList);
                        homeNewAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setHomeBanner(List<HomeBannerBean.DataBean.BannerListBean> list) {
        imageList.clear();
        bannerList.clear();
        // An empty list becomes one blank image and one blank bean. The banner still shows a
        // single page, and both lists stay the same length.
        if (list.size() <= 0) {
            imageList.add(new String());
            bannerList.add(new HomeBannerBean.DataBean.BannerListBean());
        } else {
            // bannerList now refers to the received list object itself, so the next clear()
            // empties that list too.
            bannerList = list;
            for (int i = 0; i < list.size(); i++) {
                imageList.add(list.get(i).getImgUrl());
            }
        }
        // 自动轮播并设置图片圆点指示器
        banner_home.startTurning(3000);
        banner_home.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, imageList);
        banner_home.setPageIndicator(new int[]{R.mipmap.point_uncheck, R.mipmap.point_check})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void onItemClick(int position) {
        // The banner's page position matches bannerList because both lists are filled in the same
        // order.
        HomeBannerBean.DataBean.BannerListBean bannerListBean = bannerList.get(position);
        if (bannerListBean != null) {
            int type = bannerListBean.getType();
            // Any type not matched below, such as 5, does nothing on tap.
            if (type == 1) {
                // 商品 type:1 跳转到商品详情页面
                GoodsDetailsUI.toActivity(this, "2", bannerListBean.getTarGetId());
            } else if (type == 2) {
                // 广告 type:2 跳转到广告界面
                AdvanceUI.start(this, bannerListBean.getPageUrl());
            } else if (type == 3) {
                // 活动 type:3 跳转到活动详情
                ActivityDetailsUI.toActivity(this, "1", bannerListBean.getTarGetId());
            } else if (type == 4) {
                // 资讯 type:4 跳转到资讯详情
                InformationDetailsUI.start(this, bannerListBean.getTarGetId());
            } else if (type == 6) {
                // 比赛 type:6 跳转到比赛资料
                MatchDetailsUI.toActivity(this, bannerListBean.getTarGetId());
            } else if (type == 7) {
                // 网络赛  type：7 跳转到网络赛页面
                if (TextUtils.isEmpty(MyApplication.getToken())) {
                    // 登录
                    ToolUtils.startLogin(this);
                } else {
                    // For type 7 the pageUrl field holds the match id, trimmed of surrounding
                    // spaces. The result comes back through setCompetitionLive.
                    String matchId = bannerListBean.getPageUrl().trim();
                    CompetitionLiveP competitionLiveP = new CompetitionLiveP(this, this);
                    competitionLiveP.getCompetitionLive(matchId, MyApplication.getUserId_2());
                }
            } else if (type == 8) {
                // 跳到找教练详情页(具体的某一教练)
                FindDetailsUI.start(this, bannerListBean.getTarGetId(), "3");
            } else if (type == 9) {
                // 跳到找赛事详情页(某一具体赛事)
                FindDetailsUI.start(this, bannerListBean.getTarGetId(), "4");
            } else if (type == 10) {
                // 跳到找球员详情页(某一具体球员)
                FindDetailsUI.start(this, bannerListBean.getTarGetId(), "6");
            } else if (type == 11) {
                // 跳到找场地详情页(某一具体球场详情)
                FindVenueDetailUI.start(this, bannerListBean.getTarGetId());
            } else if (type == 12) {
                // 跳到找青少详情页(某一具体青少详情)
                FindTeenagerDetailUI.start(this, bannerListBean.getTarGetId());
            }
        }
    }

    @Override
    public void noNetWorkBanner() {
        // Uses the same placeholder as an empty banner list, but does not start auto-turning or
        // set the page indicator.
        imageList.clear();
        bannerList.clear();
        imageList.add(new String());
        bannerList.add(new HomeBannerBean.DataBean.BannerListBean());
        banner_home.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, imageList);
    }

    @Override
    public void setCompetitionLive(String competitionId, String pageUrl) {
        // Opens the live screen with the page URL and competition id returned by CompetitionLiveP.
        CompetitionLiveUI.start(this, pageUrl, competitionId);
    }

    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // Reopens the database once permission is granted, replacing any handle obtained in
        // setControlBasis.
        dbUtils = DbHelp.getDb(this);
    }


    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }
}
