/*
 * Stand-in for PictureSelector 2.x (package com.luck.picture.lib), which no registry serves: a small
 * working replacement over the system's picker, written from the app's calls. Request code and
 * selection mode values.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /**
     * The request code the app uses for picked pictures.
     */
    public static final int CHOOSE_REQUEST = 188;
    /**
     * Selection mode: several pictures may be picked.
     */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
