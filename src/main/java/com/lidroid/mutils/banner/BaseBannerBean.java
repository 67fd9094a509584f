package com.lidroid.mutils.banner;

/**
 * One page of a banner: its id, title and image.
 */
public abstract class BaseBannerBean {

    public abstract String getBannerBeanID();

    public abstract String getBannerBeanTitle();

    public abstract String getBannerBeanImage();
}
