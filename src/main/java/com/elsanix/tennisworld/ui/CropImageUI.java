/*
 * Crops a picture for the caller. prepareData reads both intent paths and decodes the source, and
 * leaves through back() with RESULT_CANCELED when either is missing or unreadable. Otherwise the
 * right title button takes the framed bitmap from the crop view and writes it to the output path.
 * That path is kept in a field so the click handler can use it after the intent has been read.
 */
package com.elsanix.tennisworld.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.views.CropImageView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片 (opened by AddImageUtils.cropPhoto): shows the picture at the SOURCE path with a crop
 * frame; "确定" writes the framed part as JPEG to the OUTPUT path and answers RESULT_OK with that
 * file's URI as data. Back answers RESULT_CANCELED; so does a picture that cannot be read.
 */
@ContentView(R.layout.libs_crop_image_ui)
public class CropImageUI extends BaseUI {
    /**
     * Intent extra keys; both values are used as file paths.
     */
    public static final String SOURCE = "source";
    public static final String OUTPUT = "output";
    /**
     * Pictures are decoded at most this large on their longer side.
     */
    private static final int MAX_SIDE = 2048;

    @ViewInject(R.id.civ_libs_crop)
    CropImageView civ_libs_crop;

    /**
     * Set in prepareData and used by onClick to open the output stream.
     */
    private String output;

    @Override
    protected void back() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.libs_crop_title));
        rightVisible(getResources().getString(R.string.libs_confirm));
    }

    @Override
    protected void prepareData() {
        output = getIntent().getStringExtra(OUTPUT);
        Bitmap bitmap = decode(getIntent().getStringExtra(SOURCE));
        // Either failure shows a toast and goes through back(), so the caller receives
        // RESULT_CANCELED.
        if (bitmap == null || TextUtils.isEmpty(output)) {
            makeText(getResources().getString(R.string.libs_crop_fail));
            back();
            return;
        }
        civ_libs_crop.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadOver() {

    }

    @OnClick(R.id.ll_right)
    public void onClick(View view) {
        // A null crop is handled like cancelling.
        Bitmap cropped = civ_libs_crop.getCroppedBitmap();
        if (cropped == null) {
            back();
            return;
        }
        File file = new File(output);
        // try-with-resources closes the stream. If the file cannot be opened or closed, the screen
        // stays open with no result set, so the user can press again.
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            makeText(getResources().getString(R.string.libs_crop_save_fail));
            return;
        }
        // The caller finds the written file in the result's data as a file URI.
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    /**
     * The picture at path, scaled down to MAX_SIDE and turned upright by its EXIF orientation.
     */
    private static Bitmap decode(String path) {
        // Returning null here makes prepareData cancel the screen.
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            return null;
        }
        // The first pass only reads the size: with inJustDecodeBounds no pixel memory is
        // allocated.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubling keeps the sample a power of two, which is the unit the decoder works in.
        // Example: a 5000×3000 photo gives 5000, then 2500, then 1250, which is at most 2048, so
        // the sample is 4 and the bitmap is 1250×750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // This decode can still return null for a file that is not an image, and that is handled
        // next.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Only the three plain rotations are handled. Mirrored orientations and a missing tag
            // keep 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // Unreadable EXIF data leaves the picture as it was decoded.
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 and 270 degrees the new bitmap has width and height swapped. The filter flag
        // smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
