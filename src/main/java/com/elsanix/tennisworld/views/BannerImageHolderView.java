package com.elsanix.tennisworld.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * One page of a 750:310 banner. The data is the image path from the server; "" (no network or
 * no banner) shows the banner placeholder.
 */
public class BannerImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        if (TextUtils.isEmpty(data)) {
            imageView.setImageResource(ImageGlideUtils.bannerConfig.getPlaceHolder());
        } else {
            ImageGlideUtils.GlideCommonImg(context, ToolUtils.getPicLoad(context, data), imageView, ImageGlideUtils.bannerConfig);
        }
    }
}
