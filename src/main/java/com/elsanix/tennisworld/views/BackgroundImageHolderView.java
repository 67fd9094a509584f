package com.elsanix.tennisworld.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * One page of the 750:422 picture banner of a detail screen. The data is the picture's path from
 * the server; "" (no pictures) shows the background placeholder.
 */
public class BackgroundImageHolderView implements Holder<String> {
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
            imageView.setImageResource(ImageGlideUtils.backgroundConfig.getPlaceHolder());
        } else {
            ImageGlideUtils.GlideCommonImg(context, ToolUtils.getPicLoad(context, data), imageView, ImageGlideUtils.backgroundConfig);
        }
    }
}
