package com.elsanix.tennisworld.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.elsanix.tennisworld.ui.CropImageUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 添加图片：a picture from the camera or the album, then cropped. The answers come to the
 * activity's onActivityResult: request code 1 = album pick (read it with handleImageOnKitKat /
 * handleImageBeforeKitKat), 2 = camera shot (its file is getPhotos()), and the crop started by
 * cropPhoto comes back under the code set with setType. Pictures are kept in the app's own
 * picture folder.
 */
public class AddImageUtils {
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * Request code of the next crop result.
     */
    private static int type = 3;
    /**
     * File of the last camera shot.
     */
    private static String photoPath;
    /**
     * The picture cropPhoto crops: the last album pick or camera shot.
     */
    private static String imagePath;

    /**
     * Sets the request code under which the next crop result comes back (3, 4, 5 tell the
     * callers' picture slots apart).
     */
    public static void setType(int type) {
        AddImageUtils.type = type;
    }

    /**
     * Opens the camera (context must be an Activity); the shot is written to a new file of the
     * app and the answer comes with request code 2.
     */
    public static void requestCamera(Context context) {
        Activity activity = (Activity) context;
        File file = newImageFile(activity, "camera_", "jpg");
        photoPath = file.getPath();
        imagePath = photoPath;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the picture album (context must be an Activity); the answer comes with request
     * code 1.
     */
    public static void requestPhotoAlbum(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Takes the album's answer as the picture to crop (Android 4.4 and later).
     */
    public static void handleImageOnKitKat(Intent data, Activity activity) {
        imagePath = localPath(activity, data.getData());
    }

    /**
     * Takes the album's answer as the picture to crop (before Android 4.4).
     */
    public static void handleImageBeforeKitKat(Intent data, Activity activity) {
        imagePath = localPath(activity, data.getData());
    }

    /**
     * Opens the crop screen on the last picked or shot picture; the answer comes with the request
     * code set by setType. Returns the file URI the cropped picture is written to.
     */
    public static Uri cropPhoto(Activity activity) {
        File output = newImageFile(activity, "crop_", "jpg");
        Intent intent = new Intent(activity, CropImageUI.class);
        intent.putExtra(CropImageUI.SOURCE, imagePath);
        intent.putExtra(CropImageUI.OUTPUT, output.getPath());
        activity.startActivityForResult(intent, type);
        return Uri.fromFile(output);
    }

    /**
     * Path of the last camera shot.
     */
    public static String getPhotos() {
        return photoPath;
    }

    private static File newImageFile(Context context, String prefix, String extension) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = new File(context.getFilesDir(), "images");
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + "." + extension);
    }

    /**
     * A URI through which another app may write file: the app's FileProvider (authority
     * "<package>.libs.fileprovider") when the manifest declares it, else the file URI.
     */
    private static Uri shareUri(Context context, File file) {
        String authority = context.getPackageName() + ".libs.fileprovider";
        if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * A readable file path for a picked picture: the file itself for a file URI or a media
     * entry whose file can be read, else a copy of the content in the app's picture folder.
     */
    private static String localPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String path = null;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            path = null;
        }
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        String type;
        try {
            type = resolver.getType(uri);
        } catch (RuntimeException e) {
            type = null;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File copy = newImageFile(context, "album_", TextUtils.isEmpty(extension) ? "jpg" : extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException | SecurityException e) {
            copy.delete();
            return null;
        }
    }
}
