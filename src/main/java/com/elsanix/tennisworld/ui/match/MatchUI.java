/*
 * Match tab screen: a scrolling image banner above a row of tabs whose pages are built from
 * categories returned by the server. prepareData creates a MatchP and starts the banner and
 * category requests, and the results come back through the MatchListener methods. Those methods
 * fill the banner and build one MatchInlandFragment per category for the ViewPager. Tapping a
 * banner page routes by the banner's type code to a detail screen; the live-stream type first
 * requests stream URLs through CompetitionLiveP, whose answer arrives in setCompetitionLive.
 * onResume refreshes the left header icon from the logged-in user each time the screen comes back
 * to the front.
 */
package com.elsanix.tennisworld.ui.match;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.beans.match.MatchBannerBean;
import com.elsanix.tennisworld.fragment.match.MatchInlandFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.home.AdvanceUI;
import com.elsanix.tennisworld.ui.home.CompetitionLiveP;
import com.elsanix.tennisworld.ui.home.CompetitionLiveUI;
import com.elsanix.tennisworld.ui.home.HomeSearchUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.mine.PersonalCenterUI;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.views.BannerImageHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事
 */
@ContentView(R.layout.match_ui)
public class MatchUI extends BaseUI implements MatchP.MatchListener,OnItemClickListener,CompetitionLiveP.CompetitionLiveListener {
    @ViewInject(R.id.banner_match)
    ConvenientBanner banner_match;
    @ViewInject(R.id.tab_match)
    SlidingTabLayout tab_match;
    @ViewInject(R.id.vp_match)
    ViewPager vp_match;
    /**
     * Tab pages, one per category, passed to the tab layout together with the titles, so index i
     * of both belongs to the same category.
     */
    private ArrayList<Fragment> listF = new ArrayList<>();
    private MatchP mPresenter;
    /**
     * Query types sent for the banner and category requests.
     */
    private String bannerType="2";
    private String type = "2";
    private String headImg="";
    /**
     * imageList and bannerList are filled in step: banner page i shows imageList.get(i), and a tap
     * on that page reads bannerList.get(i).
     */
    private List<String> imageList=new ArrayList<>();
    private List<MatchBannerBean.DataBean.BannerListBean> bannerList=new ArrayList<>();
    @Override
    protected void back() {
        exit();
    }
    /**
     * ll_left opens the personal centre; iv_right opens search scoped to matches.
     */
    @OnClick({R.id.ll_left,R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                startActivity(new Intent(this,PersonalCenterUI.class));
                break;
            case R.id.iv_right:
                HomeSearchUI.start(this,HomeSearchUI.MATCH);
                break;
        }
    }
    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.match));
        backGone();
        rightVisible(R.mipmap.search);
        // The cast to AppBarLayout.LayoutParams requires the banner to sit directly inside an
        // AppBarLayout in match_ui; the scroll flag lets the banner scroll away with the content.
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) banner_match.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        ToolUtils.setBannerImageSize(this,layoutParams,banner_match);
        banner_match.setOnItemClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A logged-in user's icon is shown on the left, otherwise the default personal-centre
        // icon. Doing this in onResume picks up a login or logout made on another screen.
        if (application.getUserBean()!=null){
            headImg = application.getUserBean().getDatas().getUserIcon();
            leftPicVisible(headImg);
        }else{
            leftVisible(R.mipmap.personal_center);
        }
    }
    @Override
    protected void prepareData() {
        // Both requests start together, and the banner and the tabs each fill in as their own
        // answer arrives.
        mPresenter = new MatchP(this,getActivity());
        mPresenter.getMatchBanner(bannerType);
        mPresenter.getMatchColnmu(type);
    }

    @Override
    public void setMatchBanner(List<MatchBannerBean.DataBean.BannerListBean> bannerListBean) {
        // An empty list still yields one page: a blank image and an empty bean are added, so
        // position 0 stays a valid index into bannerList.
        if(bannerListBean.size()<=0){
            imageList.add(new String());
            bannerList.add(new MatchBannerBean.DataBean.BannerListBean());
        }else{
            bannerList=bannerListBean;
            for (int i = 0; i < bannerListBean.size(); i++) {
                imageList.add(bannerListBean.get(i).getImgUrl()); 
            }
        }
        // Pages advance automatically every 3000 ms.
        banner_match.startTurning(3000);
        banner_match.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, imageList);
        banner_match.setPageIndicator(new int[]{R.mipmap.point_uncheck, R.mipmap.point_check})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }
    @Override
    public void onItemClick(int position) {
        // position indexes bannerList, which is filled in step with the images shown.
        MatchBannerBean.DataBean.BannerListBean bannerListBean = bannerList.get(position);
        if(bannerListBean!=null){
            int type = bannerListBean.getType();
             // Each code opens one kind of screen. Codes without a branch, such as 5, fall
             // through, and the tap does nothing.
             if(type==1){
                //商品
                GoodsDetailsUI.toActivity(this,"2",bannerListBean.getTarGetId());
            }else if(type==2){
                //网站
                AdvanceUI.start(this,bannerListBean.getPageUrl());
            }else if(type==3){
                //活动
                ActivityDetailsUI.toActivity(this,"1",bannerListBean.getTarGetId());
            }else if(type==4) {
                //资讯
                InformationDetailsUI.start(this,bannerListBean.getTarGetId());
            }else if(type==6){
                MatchDetailsUI.toActivity(this,bannerListBean.getTarGetId());
            }else if(type==7){
                //直播
                if (TextUtils.isEmpty(MyApplication.getToken())){
                    ToolUtils.startLogin(this);
                } else {
                    // The page URL is trimmed so stray spaces are not sent with the stream
                    // request.
                    String pageUrl = bannerListBean.getPageUrl().trim();
                    // This screen serves as both the context and the listener, so the stream URLs
                    // come back through setCompetitionLive.
                    CompetitionLiveP competitionLiveP = new CompetitionLiveP(this, this);
                    competitionLiveP.getCompetitionLive(pageUrl, MyApplication.getUserId_2());
                }
            }else if(type==8){
                //我的发现，视频
                FindDetailsUI.start(this,bannerListBean.getTarGetId(),"3");
            }else if(type==9){
                //我的发现，专栏
                FindDetailsUI.start(this,bannerListBean.getTarGetId(),"4");
            }else if(type==10){
                //我的发现，论坛
                FindDetailsUI.start(this,bannerListBean.getTarGetId(),"6");
            }else if(type==11){
                //场馆
                FindVenueDetailUI.start(this,bannerListBean.getTarGetId());
            }else if(type==12){
                FindTeenagerDetailUI.start(this,bannerListBean.getTarGetId());
            }
        }
    }
    @Override
    public void noNetWorkBanner() {
        // On a transport failure the banner gets one blank page and an empty bean, as in the
        // empty-result case of setMatchBanner. Auto-turning and the page indicators are not set up
        // on this path.
        imageList.add(new String());
        bannerList.add(new MatchBannerBean.DataBean.BannerListBean());
        banner_match.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, imageList);
    }

    @Override
    public void noNetWorkColumn() {

    }
    @Override
    public void setMatchColumn(List<ColumnBean.DataBean.CateDataBean> cateData) {
        String[] strings = new String[cateData.size()];
        for (int i = 0; i < cateData.size(); i++) {
            strings[i]=cateData.get(i).getName();
        }
        // With more than three tabs, natural widths are used so the row can scroll. With three or
        // fewer, the tabs get equal widths and zero padding to fill the row. For example, 4
        // categories give unequal tabs and 3 give equal ones.
        if(strings.length>3){
            tab_match.setTabSpaceEqual(false);
        }else{
            tab_match.setTabSpaceEqual(true);
            tab_match.setTabPadding(0f);
        }
        // Each fragment receives its category id before being added, so page i is tied to
        // cateData.get(i).
        for (int i = 0; i < strings.length; i++) {
            MatchInlandFragment fragment = new MatchInlandFragment();
            fragment.setCategoryId(cateData.get(i).getIds());
            listF.add(fragment);
        }
        tab_match.setViewPager(vp_match, strings, this, listF);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setCompetitionLive(String url_one, String url_two) {
        // The arguments are swapped: url_two is passed first and url_one second.
        CompetitionLiveUI.start(this, url_two, url_one);
    }

}
