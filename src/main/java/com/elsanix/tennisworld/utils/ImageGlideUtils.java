/*
 * Loads images into ImageView widgets through Glide with a placeholder and error image, given
 * either as a resource id, taken from a Config, or fixed to a round head image. Each Config
 * subclass only sets its placeholder id in its constructor, and the static instances at the top
 * are the shared objects callers hand to GlideCommonImg. Every loader does nothing unless called
 * on the main thread.
 */
package com.elsanix.tennisworld.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.views.GlideCircleTransform;

public class ImageGlideUtils {

    /**
     * These instances are shared app-wide; calling setPlaceHolder on one changes the placeholder
     * for every later load that uses it.
     */
    public static SquareConfig squareConfig = new SquareConfig();
    public static BigPicConfig bigPicConfig = new BigPicConfig();
    public static SmallPicConfig smallPicConfig = new SmallPicConfig();
    public static BannerConfig bannerConfig = new BannerConfig();
    public static AdvanceConfig advanceConfig = new AdvanceConfig();
    public static StarConfig starConfig = new StarConfig();
    public static BackgroundConfig backgroundConfig = new BackgroundConfig();
    public static DynamicConfig dynamicConfig = new DynamicConfig();
    public static HofConfig hofConfig = new HofConfig();
    public static TeenagerConfig teenagerConfig = new TeenagerConfig();
    public static VenueConfig venueConfig = new VenueConfig();

    /**
     * Center-crops the image and shows resouredId both while loading and when loading fails; url
     * goes to Glide's load(Object), so it can be a String, Uri, File or other model Glide accepts.
     */
    public static void GlideCommonImg(Context mContext, Object url, int resouredId, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop().
                placeholder(resouredId).error(resouredId);
        // Off the main thread the call returns without loading anything and without an error.
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Same as GlideCommonImg without centerCrop, so the ImageView's own scale type decides how the
     * image fits.
     */
    public static void GlideNoCropImg(Context mContext, Object url, int resouredId, ImageView imageView) {
        RequestOptions options = new RequestOptions().
                placeholder(resouredId).error(resouredId);
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(url).apply(options).into(imageView);
        }
    }

    /**
     * 按配置设置占位图
     *
     * @param mContext
     * @param url
     * @param imageView
     * @param configs   配置
     */
    public static void GlideCommonImg(Context mContext, Object url, ImageView imageView, Config configs) {
        // configs must not be null; its placeholder id is used for both the loading and the error
        // image.
        RequestOptions options = new RequestOptions().centerCrop().
                placeholder(configs.getPlaceHolder()).error(configs.getPlaceHolder());
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Uses the round head placeholder for loading and errors, center-crops, then applies
     * GlideCircleTransform to the result.
     */
    public static void GlideCircleImg(Context mContext, Object url, ImageView imageView) {
        RequestOptions options = new RequestOptions().centerCrop().
                placeholder(R.mipmap.unify_circle_head).error(R.mipmap.unify_circle_head)
                .transform(new GlideCircleTransform());
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(url).apply(options).into(imageView);
        }
    }


    /**
     * Base holder for one placeholder resource id; subclasses set it in their constructor and add
     * nothing else.
     */
    public static class Config {
        public int placeHolder;

        public int getPlaceHolder() {
            return placeHolder;
        }

        public void setPlaceHolder(int placeHolder) {
            this.placeHolder = placeHolder;
        }
    }

    /*组织*/
    public static class SquareConfig extends Config {
        /**
         * Each subclass below follows this pattern, differing only in which mipmap resource it
         * passes to setPlaceHolder.
         */
        public SquareConfig() {
            setPlaceHolder(R.mipmap.unify_organ165x165);
        }
    }

    /*大图*/
    public static class BigPicConfig extends Config {
        public BigPicConfig() {
            setPlaceHolder(R.mipmap.unify_big_pic702x395);
        }
    }

    /*小图*/
    public static class SmallPicConfig extends Config {
        public SmallPicConfig() {
            setPlaceHolder(R.mipmap.unify_small_pic213x160);
        }
    }

    /*banner  750*310*/
    public static class BannerConfig extends Config {
        public BannerConfig() {
            setPlaceHolder(R.mipmap.unify_banner750x310);
        }
    }

    /*广告 AD*/
    public static class AdvanceConfig extends Config {
        public AdvanceConfig() {
            setPlaceHolder(R.mipmap.unify_ad702x200);
        }
    }

    /*明星*/
    public static class StarConfig extends Config {
        public StarConfig() {
            setPlaceHolder(R.mipmap.unify_star370x240);
        }
    }

    /*背景*/
    public static class BackgroundConfig extends Config {
        public BackgroundConfig() {
            setPlaceHolder(R.mipmap.unify_bg750x422);
        }
    }

    /*动态列表通用*/
    public static class DynamicConfig extends Config {
        public DynamicConfig() {
            setPlaceHolder(R.mipmap.unify_dynamic580x325);
        }
    }


    /*名人堂*/
    public static class HofConfig extends Config {
        public HofConfig() {
            setPlaceHolder(R.mipmap.unify_hof520x520);
        }
    }

    /*青少年*/
    public static class TeenagerConfig extends Config {
        public TeenagerConfig() {
            setPlaceHolder(R.mipmap.unify_teenager702x275);
        }
    }

    /*场地*/
    public static class VenueConfig extends Config {
        public VenueConfig() {
            setPlaceHolder(R.mipmap.unify_venue350x220);
        }
    }
}
