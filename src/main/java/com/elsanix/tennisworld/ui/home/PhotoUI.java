/*
 * Full-screen image viewer: setControlBasis reads the URL from the IMAGE extra, wraps the
 * PhotoView in a PhotoViewAttacher and starts a Glide load into mTarget. When the load starts, the
 * target hands the image to ImageGlideUtils for the view. When it is ready, the target sets a
 * minimum zoom, makes a tap close the screen and loads the image into the view again.
 */
package com.elsanix.tennisworld.ui.home;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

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
 * 图片查看
 */
@ContentView(R.layout.ui_show_photo)
public class PhotoUI extends BaseUI implements PhotoViewAttacher.OnScaleChangeListener {
    /**
     * Intent extra key holding the image URL.
     */
    public static final String IMAGE = "image_url";
    @ViewInject(R.id.iv_image)
    PhotoView iv_image;
    private String mImage;
    /**
     * Created before the Glide load starts, so it already exists when onResourceReady configures
     * it.
     */
    private PhotoViewAttacher mAttacher;
    private SimpleTarget<Drawable> mTarget = new SimpleTarget<Drawable>() {
        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
            // As soon as Glide starts, the view is given the same URL through ImageGlideUtils with
            // the unify_image_ing resource.
            ImageGlideUtils.GlideNoCropImg(PhotoUI.this, mImage, R.mipmap.unify_image_ing, iv_image);
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            int intrinsicWidth = resource.getIntrinsicWidth();
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            int width = defaultDisplay.getWidth();

            // A minimum of 0.7 lets the user shrink the image below its base scale.
            mAttacher.setMinimumScale(0.7f);
            mAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                @Override
                public void onMatrixChanged(RectF rect) {
                }
            });
            // 点击图片关闭页面
            mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    PhotoUI.this.finish();
                }
            });
            ImageGlideUtils.GlideNoCropImg(PhotoUI.this, mImage, R.mipmap.unify_image_ing, iv_image);
        }
    };

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate() {
        // requestWindowFeature only takes effect before content is added to the window, so the
        // title is removed here along with setting the full-screen flag.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void setControlBasis() {
        mImage = getIntent().getStringExtra(IMAGE);
        mAttacher = new PhotoViewAttacher(iv_image);
        Glide.with(this).load(mImage).into(mTarget);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {

    }
}
