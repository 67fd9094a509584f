/*
 * Full-screen viewer for a draw-sheet image whose URL arrives in the IMAGE_URL intent extra, which
 * start sets. setControlBasis attaches a PhotoViewAttacher for pinch zoom and has Glide load the
 * URL into a custom target. That target uses only the load events. When loading starts, and again
 * when the image is ready, it loads the same URL into the PhotoView through ImageGlideUtils with a
 * loading placeholder. When the image is ready it also sets the zoom floor and makes a single tap
 * close the screen.
 */
package com.elsanix.tennisworld.ui.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.ImageGlideUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 签表
 */
@ContentView(R.layout.ui_view_table)
public class TableUI extends BaseUI implements PhotoViewAttacher.OnScaleChangeListener {
    @ViewInject(R.id.iv_image)
    PhotoView iv_image;
    private PhotoViewAttacher mAttacher;
    private SimpleTarget<Drawable> mTarget;
    private String mImage;
    /**
     * Extra key shared by start and setControlBasis; both must use the same key.
     */
    public static final String IMAGE_URL = "image";

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.table));
        mImage = getIntent().getStringExtra(IMAGE_URL);
        // Created before the load, so the zoom settings applied when the image is ready go to the
        // attacher that owns iv_image.
        mAttacher = new PhotoViewAttacher(iv_image);
        mTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                ImageGlideUtils.GlideNoCropImg(TableUI.this,mImage , R.mipmap.unify_image_ing, iv_image);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                resource.getIntrinsicWidth();
                getWindowManager().getDefaultDisplay().getWidth();
                // A floor of 0.7 lets the user zoom out to 70% of the fitted size.
                mAttacher.setMinimumScale(0.7F);
                mAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                    @Override
                    public void onMatrixChanged(RectF rect) {

                    }
                });
                // A tap anywhere on the image closes the viewer, the same as back.
                mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                ImageGlideUtils.GlideNoCropImg(TableUI.this, mImage, R.mipmap.unify_image_ing, iv_image);
            }
        };
        Glide.with(this).load(mImage).into(mTarget);
    }

    /**
     * Opens the viewer; image is the URL that setControlBasis reads back from the extra.
     */
    public static void start(Context context, String image) {
        Intent starter = new Intent(context, TableUI.class);
        starter.putExtra(IMAGE_URL, image);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {

    }
}
