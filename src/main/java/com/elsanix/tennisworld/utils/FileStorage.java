package com.elsanix.tennisworld.utils;

import android.text.TextUtils;

/**
 * Names for downloaded files.
 */
public class FileStorage {

    /**
     * A file name for what url points at: its last path segment without query, with characters
     * that files cannot have replaced by "_", and ".jpg" added when it has no extension. The same
     * url always gives the same name.
     */
    public static String getFileName(String url) {
        String name = url == null ? "" : url;
        int cut = name.length();
        int query = name.indexOf('?');
        int fragment = name.indexOf('#');
        if (query >= 0) {
            cut = query;
        }
        if (fragment >= 0 && fragment < cut) {
            cut = fragment;
        }
        name = name.substring(0, cut);
        name = name.substring(name.lastIndexOf('/') + 1).replaceAll("[\\\\:*?\"<>|\\s]", "_");
        if (TextUtils.isEmpty(name)) {
            name = "img_" + Integer.toHexString(url == null ? 0 : url.hashCode());
        }
        if (name.lastIndexOf('.') <= 0) {
            name = name + ".jpg";
        }
        return name;
    }
}
