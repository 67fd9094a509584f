/*
 * Banner item bean that carries either a home banner entry or a match banner entry in public
 * fields. Each of the three BaseBannerBean overrides, for id, title and image, returns null
 * instead of reading from those entries.
 */
package com.elsanix.tennisworld.beans;

import com.lidroid.mutils.banner.BaseBannerBean;
import com.elsanix.tennisworld.beans.home.HomeBannerBean;
import com.elsanix.tennisworld.beans.match.MatchBannerBean;

/**
 * Description：轮播条目的Bean类
 */
public class MyBannerBean extends BaseBannerBean {
    public HomeBannerBean.DataBean.BannerListBean homeBannerBean;

    public HomeBannerBean.DataBean.BannerListBean getHomeBannerBean() {
        return homeBannerBean;
    }

    public void setHomeBannerBean(HomeBannerBean.DataBean.BannerListBean homeBannerBean) {
        this.homeBannerBean = homeBannerBean;
    }


    /**
     * Written through its setter or directly, since it has no getter.
     */
    public MatchBannerBean.DataBean.BannerListBean matchBannerBean;

    public void setMatchBannerBean(MatchBannerBean.DataBean.BannerListBean matchBannerBean) {
        this.matchBannerBean = matchBannerBean;
    }

    @Override
    public String getBannerBeanID() {
        return null;
    }

    @Override
    public String getBannerBeanTitle() {
        return null;
    }

    @Override
    public String getBannerBeanImage() {
        return null;
    }

}
