/*
 * Home screen activity: it sets up the toolbar and banner, then asks HomeP for banner and column
 * data and receives the answers through the HomeDataListener callbacks below. Banner results fill
 * two parallel lists: the image URLs shown as pages, and the beans that a click looks up by page
 * position to choose a detail screen. Column results become tab titles and pager fragments. Once
 * permission opens the local database they are also written there, and they are read back when the
 * column request reports no network. Fragments can ask for a fresh banner through
 * OnRefreshBannerListener, and type 7 banners go through CompetitionLiveP before CompetitionLiveUI
 * opens.
 */
package com.elsanix.tennisworld.ui.home;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.fragment.home.HomeCommonFragment;
import com.elsanix.tennisworld.fragment.home.HomeHotFragment;
import com.elsanix.tennisworld.receiver.OnRefreshBannerListener;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;
import com.elsanix.tennisworld.utils.DbHelp;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.elsanix.tennisworld.views.BannerImageHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@ContentView(R.layout.home)
public class HomeUI extends BaseUI implements EasyPermission.PermissionCallback, HomeP.HomeDataListener, OnItemClickListener, CompetitionLiveP.CompetitionLiveListener, OnRefreshBannerListener {


    @ViewInject(R.id.banner_home)
    ConvenientBanner banner_home;
    @ViewInject(R.id.tab_home)
    SlidingTabLayout tab_home;
    @ViewInject(R.id.vp_home)
    ViewPager vp_home;
    @ViewInject(R.id.iv_left)
    ImageView iv_left;
    /**
     * Created in prepareData; onRefreshBannerListener reuses it, so a refresh request relies on
     * prepareData having run first.
     */
    private HomeP mHomeP;
    /**
     * Pager pages rebuilt by showColumn, one per column, in the same order as the tab titles.
     */
    private ArrayList<Fragment> listF = new ArrayList<>();
    /**
     * Image URLs for the banner pages; entry i belongs to bannerList entry i.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Beans behind the banner pages, looked up by onItemClick with the clicked page position.
     */
    private List<HomeBannerBean.DataBean.BannerListBean> bannerList = new ArrayList<>();
    private String headImg = "";
    private HomeHotFragment homeHotFragment;
    /**
     * Stays null until onEasyPermissionGranted opens the database; every caching step checks for
     * null and skips the database while it is unset.
     */
    public DbUtils dbUtils;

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
        // The cast expects the banner to sit inside an AppBarLayout; the scroll flag makes it
        // scroll away together with the content below it.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) banner_home.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        ToolUtils.setBannerImageSize(HomeUI.this, layoutParams, banner_home);
        // Banner clicks arrive at onItemClick with the page position.
        banner_home.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout done on another screen shows up when the user
        // returns: the user's icon when logged in, otherwise the default personal center image.
        if (application.getUserBean() != null) {
            headImg = application.getUserBean().getDatas().getUserIcon();
            leftPicVisible(headImg);
        } else {
            leftVisible(R.mipmap.personal_center);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeUI.class);
        context.startActivity(intent);
    }


    @Override
    protected void prepareData() {
        // The activity goes in twice because it also implements HomeDataListener and receives the
        // results.
        mHomeP = new HomeP(this, this);
        mHomeP.getHomeBanner("1");
        mHomeP.getHomeGetColumn("1");
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    public void onClick(View view) {
        // Left opens the personal center; right opens search marked as coming from the home
        // screen.
        switch (view.getId()) {
            case R.id.ll_left:
                startActivity(new Intent(HomeUI.this, PersonalCenterUI.class));
                break;
            case R.id.ll_right:
                HomeSearchUI.start(HomeUI.this, HomeSearchUI.HOME);
                break;
        }
    }

    @Override
    public void onRefreshBannerListener() {
        // Reloads with the same argument prepareData uses; the result arrives again at
        // setHomeBanner.
        mHomeP.getHomeBanner("1");
    }

    /**
     * An empty result still gets one blank page and one blank bean, so the banner shows a page and
     * a click finds a bean at position 0 instead of going out of range. In both cases pages then
     * turn automatically every 3000 milliseconds.
     */
    @Override
    public void setHomeBanner(List<HomeBannerBean.DataBean.BannerListBean> result) {
        imageList.clear();
        bannerList.clear();
        if (result.size() <= 0) {
            imageList.add(new String());
            bannerList.add(new HomeBannerBean.DataBean.BannerListBean());
        } else {
            // bannerList and imageList are built in the same order. Clicks index bannerList by
            // page position.
            bannerList = result;
            for (int i = 0; i < result.size(); i++) {
                imageList.add(result.get(i).getImgUrl());
            }
        }
        // 开始自动翻页
        banner_home.startTurning(3000);
        // 网络加载例子
        banner_home.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            // Each page is built by a BannerImageHolderView from one imageList entry.
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, imageList)
                .setPageIndicator(new int[]{R.mipmap.point_uncheck, R.mipmap.point_check})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    @Override
    public void onItemClick(int position) {
        // Because imageList was built from the same list in the same order, page i maps to bean i
        // here.
        HomeBannerBean.DataBean.BannerListBean bannerListBean = bannerList.get(position);
        if (bannerListBean != null) {
            String pageUrl = bannerListBean.getPageUrl();
            int type = bannerListBean.getType();
            // Dispatch by type: for example, type 9 opens FindDetailsUI with the target id and
            // "4", and types 8 and 10 do the same with "3" and "6". A type with no branch, such as
            // 5, does nothing.
            if (type == 1) {
                GoodsDetailsUI.toActivity(HomeUI.this, "2", bannerListBean.getTarGetId());//商品详情
            } else if (type == 2) {
                AdvanceUI.start(HomeUI.this, bannerListBean.getPageUrl());//广告
            } else if (type == 3) {
                ActivityDetailsUI.toActivity(HomeUI.this, "1", bannerListBean.getTarGetId());//活动
            } else if (type == 4) {
                InformationDetailsUI.start(HomeUI.this, bannerListBean.getTarGetId());//独家资讯
            } else if (type == 6) {
                MatchDetailsUI.toActivity(HomeUI.this, bannerListBean.getTarGetId());//赛事详情
            } else if (type == 7) {
                // Type 7 needs a login: with no token the login screen opens. Otherwise the
                // trimmed page URL is sent as the competition id, and the answer arrives at
                // setCompetitionLive.
                if (TextUtils.isEmpty(application.getToken())) {
                    ToolUtils.startLogin(HomeUI.this);
                } else {
                    String competition_id = pageUrl.trim();
                    CompetitionLiveP competitionLiveP = new CompetitionLiveP(HomeUI.this, this);
                    competitionLiveP.getCompetitionLive(competition_id, application.getUserId_2());
                }
            } else if (type == 8) {
                FindDetailsUI.start(HomeUI.this, bannerListBean.getTarGetId(), "3");
            } else if (type == 9) {
                FindDetailsUI.start(HomeUI.this, bannerListBean.getTarGetId(), "4");
            } else if (type == 10) {
                FindDetailsUI.start(HomeUI.this, bannerListBean.getTarGetId(), "6");
            } else if (type == 11) {
                FindVenueDetailUI.start(HomeUI.this, bannerListBean.getTarGetId());
            } else if (type == 12) {
                FindTeenagerDetailUI.start(HomeUI.this, bannerListBean.getTarGetId());
            }
        }
    }

    /**
     * Shows the same single blank page as an empty result, but without auto turning or page
     * indicators.
     */
    @Override
    public void noNetWorkBanner() {
        imageList.clear();
        bannerList.clear();
        imageList.add(new String());
        bannerList.add(new HomeBannerBean.DataBean.BannerListBean());
        // 网络加载例子
        banner_home.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, imageList);
    }

    /**
     * Shows the columns first, then replaces the cached rows: deleteAll runs before
     * saveBindingIdAll, so the table holds only the latest list. A DbException is only printed and
     * leaves the tabs already shown.
     */
    @Override
    public void setHomeGetColumn(List<ColumnBean.DataBean.CateDataBean> cateData) {
        showColumn(cateData);
        try {
            if (dbUtils != null) {
                dbUtils.deleteAll(ColumnBean.DataBean.CateDataBean.class);
                dbUtils.saveBindingIdAll(cateData);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the columns stored by the last column load that reached the database.
     */
    @Override
    public void noNetWorkColumn() {
        showColumnData();
    }

    /**
     * Opens the live screen with the competition id and the live value returned by
     * CompetitionLiveP.
     */
    @Override
    public void setCompetitionLive(String competitionLive, String competition_id) {
        CompetitionLiveUI.start(HomeUI.this, competition_id, competitionLive);
    }

    //从数据库取出栏目数据并显示
    public void showColumnData() {
        try {
            // Shows nothing when the database is not open yet or findAll returns null.
            if (dbUtils != null) {
                List<ColumnBean.DataBean.CateDataBean> cateDataBeanList = dbUtils.findAll(ColumnBean.DataBean.CateDataBean.class);
                if (cateDataBeanList != null) {
                    showColumn(cateDataBeanList);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one tab per column from its name. The first column always gets a HomeHotFragment and
     * each later one a HomeCommonFragment, so 5 columns give 1 hot and 4 common fragments,
     * matching the 5 titles. Needs at least one column, since cateData.get(0) is read
     * unconditionally.
     */
    private void showColumn(List<ColumnBean.DataBean.CateDataBean> cateData) {
        String[] strings = new String[cateData.size()];
        for (int i = 0; i < cateData.size(); i++) {//获取赛事名字
            strings[i] = cateData.get(i).getName();
        }
        //修改赛事间的距离
        if (strings.length > 4) {
            // More than 4 tabs get widths sized to their text; 4 or fewer share the width equally
            // with zero padding.
            tab_home.setTabSpaceEqual(false);
        } else {
            tab_home.setTabSpaceEqual(true);
            tab_home.setTabPadding(0.f);
        }
        // Clearing first keeps a repeat call from stacking old pages onto the new ones.
        listF.clear();
        homeHotFragment = new HomeHotFragment();
        // Every fragment gets this activity as refresh listener, so a refresh in any tab reloads
        // the banner.
        homeHotFragment.setOnRefreshBannerListener(this);
        homeHotFragment.setDictId(cateData.get(0).getIds());
        listF.add(homeHotFragment);
        for (int i = 0; i < strings.length - 1; i++) {
            HomeCommonFragment homeCommonFragment = new HomeCommonFragment();
            homeCommonFragment.setOnRefreshBannerListener(this);
            homeCommonFragment.setDictId(cateData.get(i + 1).getIds());
            listF.add(homeCommonFragment);
        }
        tab_home.setViewPager(vp_home, strings, this, listF);
    }


    //获取权限
    @Override
    public void onEasyPermissionGranted(int requestCode, int resultCode, String... perms) {
        // The database opens only here, so column caching starts after the grant.
        dbUtils = DbHelp.getDb(this);
    }

    @Override
    public void onEasyPermissionDenied(int requestCode, int resultCode, String... perms) {
        // On a denial, the denied permissions go to EasyPermission's never-ask-again check
        // together with a message pointing the user to settings.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, "没有授权，请去设置该权限！", perms);
    }

}
