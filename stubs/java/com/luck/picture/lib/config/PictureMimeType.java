/*
 * Stand-in for PictureSelector 2.x (package com.luck.picture.lib), which no registry serves: a small
 * working replacement over the system's picker, written from the app's calls. Kinds of media.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    /**
     * Pictures only.
     */
    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
