/*
 * Builds a discovery screen with a three-column grid of category tiles under an image banner, and
 * routes taps on either one to detail screens. setControlBasis fills the grid from the find_type
 * string array, paired by index with typesPic, and sizes the banner. prepareData creates FindP
 * with this screen as its listener and requests banner data. Banner results land in setFindBanner
 * or noNetWorkBanner, which fill imageList and bannerList in the same order, so a banner tap at
 * position n reads bannerList entry n.
 */
package com.elsanix.tennisworld.ui.find;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.find.FindPageAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.find.FindPageBean;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.home.AdvanceUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.views.BannerImageHolderView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.find)
public class FindUI extends BaseUI implements MultiItemTypeAdapter.OnItemClickListener, FindP.FindListener, OnItemClickListener {


    @ViewInject(R.id.rv_find_ui)
    RecyclerView rv_find_ui;
    private List<FindPageBean> list = new ArrayList<>();
    /**
     * Icons paired by index with the find_type string array. That array must have no more entries
     * than the nine here, because tile i reads typesPic[i].
     */
    private int[] typesPic = {R.mipmap.find_star, R.mipmap.find_hof, R.mipmap.find_coach, R.mipmap.find_referee,
                                R.mipmap.find_cta, R.mipmap.find_data, R.mipmap.find_teenager, R.mipmap.find_venue, R.mipmap.find_organization};
    @ViewInject(R.id.banner_find)
    ConvenientBanner banner_find;
    /**
     * URLs shown by the banner, index-aligned with bannerList so that a clicked page position maps
     * to its bean.
     */
    private List<String> imageList = new ArrayList<>();
    private FindP mFindP;
    private String headImg = "";
    private List<HomeBannerBean.DataBean.BannerListBean> bannerList = new ArrayList<>();


    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.find));
        backGone();
        final FindPageAdapter findPageAdapter = new FindPageAdapter(this, R.layout.find_page_item);
        String[] types = getResources().getStringArray(R.array.find_type);
        // Each label from find_type becomes one tile, and that label text is what onItemClick
        // later matches on to choose the screen.
        for (int i = 0; i < types.length; i++) {
            FindPageBean findPageBean = new FindPageBean();
            findPageBean.setType(types[i]);
            findPageBean.setResourId(typesPic[i]);
            list.add(findPageBean);
        }
        findPageAdapter.setData(list);
        rv_find_ui.setAdapter(findPageAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_find_ui.setLayoutManager(gridLayoutManager);
        findPageAdapter.setOnItemClickListener(this);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner_find.getLayoutParams();
        // Sizes the banner to the full display width with a 75:31 aspect ratio. On a
        // 1080-pixel-wide display the height is 1080 * 31 / 75 = 446 after integer division.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        linearParams.width = width-0;
        linearParams.height = (width) * 31 / 75;
        banner_find.setLayoutParams(linearParams);

        // Banner page clicks go to onItemClick(int), which is separate from the grid's onItemClick
        // that takes view and holder arguments.
        banner_find.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        mFindP = new FindP(this, this);
        // Passes this screen as FindP's listener; its callbacks on this class are setFindBanner,
        // noNetWorkBanner and onLoadOver.
        mFindP.getHomeBanner("3");
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Dispatches by comparing the tile's label with localized strings rather than by position,
        // so tile order in find_type does not matter. A label that matches none of the eight
        // strings does nothing.
        String type = list.get(position).getType();
        if (TextUtils.equals(type, getResources().getString(R.string.star)))
            FindStarUI.start(this);
        else if (TextUtils.equals(type, getResources().getString(R.string.hall_of_fame)))
            FindHallOfFameUI.start(this);
        else if (TextUtils.equals(type, getResources().getString(R.string.teenagers)))
            FindTeenagersUI.start(this);
        else if (TextUtils.equals(type, getResources().getString(R.string.coach)))
            FindCoachUI.start(this);
        else if (TextUtils.equals(type, getResources().getString(R.string.venue)))
            FindVenueUI.start(this);
        else if (TextUtils.equals(type, getResources().getString(R.string.organization)))
            FindOrganizationUI.start(this);
        else if (TextUtils.equals(type, getResources().getString(R.string.referee)))
            FindRefereeUI.start(this);
        else if (TextUtils.equals(type, getResources().getString(R.string.data)))
            FindDataUI.start(this);

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void setFindBanner(List<HomeBannerBean.DataBean.BannerListBean> result) {
        // With no banners from the server, one empty URL and one blank bean are added, so the
        // banner still shows a single page and position 0 has a bean to look up.
        if (result.size() <= 0) {
            imageList.add(new String());
            bannerList.add(new HomeBannerBean.DataBean.BannerListBean());
        } else {
            // The result list itself replaces bannerList, and its image URLs are appended to
            // imageList in the same order.
            bannerList = result;
            for (int i = 0; i < result.size(); i++) {
                imageList.add(result.get(i).getImgUrl());
            }

        }
        // Auto-scrolls to the next page every 3000 ms.
        banner_find.startTurning(3000);
        banner_find.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, imageList);
        // Two indicator images, unselected then selected, centered under the pages.
        banner_find.setPageIndicator(new int[]{R.mipmap.point_uncheck, R.mipmap.point_check}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void noNetWorkBanner() {
        // Offline fallback that adds the same single placeholder page as an empty result, but
        // without auto-turning or page indicators.
        imageList.add(new String());
        bannerList.add(new HomeBannerBean.DataBean.BannerListBean());
        banner_find.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, imageList);
    }

    @Override
    public void onItemClick(int position) {
        // position is a page index into bannerList, which follows imageList order.
        HomeBannerBean.DataBean.BannerListBean bannerListBean = bannerList.get(position);
        if (bannerListBean != null) {
            // The bean's numeric type chooses the destination, and a type outside 1 to 4 and 6 to
            // 11 opens nothing. Types 7, 8 and 9 all open FindDetailsUI and differ only in the
            // string passed with the target id.
            int type = bannerListBean.getType();
            if (type == 1) {
                GoodsDetailsUI.toActivity(this, "2", bannerListBean.getTarGetId());
            } else if (type == 2) {
                AdvanceUI.start(this, bannerListBean.getPageUrl());

            } else if (type == 3) {
                ActivityDetailsUI.toActivity(this,"1", bannerListBean.getTarGetId());

            } else if (type == 4) {
                InformationDetailsUI.start(this, bannerListBean.getTarGetId());

            } else if (type == 6) {
                MatchDetailsUI.toActivity(this, bannerListBean.getTarGetId());

            } else if (type == 7) {
                FindDetailsUI.start(this, bannerListBean.getTarGetId(), "3");

            } else if (type == 8) {
                FindDetailsUI.start(this, bannerListBean.getTarGetId(), "4");

            } else if (type == 9) {
                FindDetailsUI.start(this, bannerListBean.getTarGetId(), "6");

            } else if (type == 10) {
                FindVenueDetailUI.start(this, bannerListBean.getTarGetId());

            } else if (type == 11) {
                FindTeenagerDetailUI.start(this, bannerListBean.getTarGetId());
            }
        }
    }
}
