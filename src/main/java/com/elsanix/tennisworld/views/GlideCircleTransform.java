/*
 * Glide calls transform with the decoded bitmap and returns the round result in its place. The
 * transformation is stateless, so equals, hashCode and updateDiskCacheKey all identify it by the
 * fixed ID alone. This lets Glide reuse cached results between instances.
 */
package com.elsanix.tennisworld.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Round picture for Glide: cuts the largest centred square out of the image and keeps the circle
 * inside it, transparent around. It does its own square crop because, given to
 * RequestOptions.transform, it replaces an earlier centerCrop.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Fixed identity used for hashing and for Glide's disk cache key; changing it leaves old
     * cached round images unused.
     */
    private static final String ID = "com.elsanix.tennisworld.views.GlideCircleTransform";
    /**
     * Bytes fed to the disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 400x300 image gives size 300, dx 50 and dy 0, so the middle 300x300 square is used.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        float dx = (toTransform.getWidth() - size) / 2f;
        float dy = (toTransform.getHeight() - size) / 2f;

        // The output is the square's side, not outWidth by outHeight. The pooled bitmap may be
        // reused, and the transparent area comes from drawing only the circle.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The shader is moved left and up by the offsets, so the centred square lands at the
        // result's origin.
        matrix.setTranslate(-dx, -dy);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);

        Canvas canvas = new Canvas(result);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        // Detaches the canvas so it no longer holds the bitmap that is returned to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Every instance is equal to every other, consistent with hashCode and the cache key that
        // all instances share.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
