/*
 * Stand-in for PictureSelector 2.x (package com.luck.picture.lib), which no registry serves: a small
 * working replacement over the system's picker, written from the app's calls. One picked picture.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /**
     * A readable file path of the picture on this device.
     */
    public String getPath() {
        return path;
    }
}
