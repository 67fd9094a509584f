/*
 * Stand-in for PictureSelector 2.x (package com.luck.picture.lib), which no registry serves: a small
 * working replacement over the system's picker, written from the app's calls. The options of one
 * request; forResult hands it to the system's picker (ACTION_GET_CONTENT), which draws its own
 * grid and offers no camera tile, so imageSpanCount and isCamera are kept but not shown.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final Activity activity;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int imageSpanCount = 4;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean isCamera = true;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
    }

    /**
     * At most this many pictures are returned; extra picks are dropped.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * Fewer picks than this give an empty result.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /**
     * PictureConfig.MULTIPLE lets the picker take several pictures; any other mode takes one.
     */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    /**
     * Opens the system's picture picker; its answer comes to the activity's onActivityResult with
     * requestCode, to be read with PictureSelector.obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        boolean multiple = selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1;
        PictureSelector.remember(activity, multiple ? maxSelectNum : 1, minSelectNum);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (multiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
