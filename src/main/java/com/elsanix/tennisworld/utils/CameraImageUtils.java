/*
 * Starts the system camera, gallery picker and crop screens for a result, and builds the file
 * paths where captured or cropped images are written. Each launcher casts its Context to Activity
 * and passes a fixed request code, so the caller's onActivityResult tells camera (2), crop (3) and
 * gallery (4) results apart. goCrop gets its output file from creatFile, which roots it under
 * getStorageDir.
 */
package com.elsanix.tennisworld.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class CameraImageUtils {
    private static int REQUEST_CODE_CAMERA = 2;
    private static int REQUEST_CODE_LOCAL = 4;
    private static int CAMERA_CROP = 3;

    /**
     * 相机选择照片
     *
     * @param mContext
     * @param mfile
     */
    public static void selectPicFromCamera(Context mContext, File mfile) {
        Intent mIntent = null;
        mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The context must be an Activity or the cast below throws ClassCastException; the photo
        // is written to mfile rather than returned in the result Intent.
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mfile));
        mIntent.putExtra("return-data", false);
        ((Activity) mContext).startActivityForResult(mIntent, REQUEST_CODE_CAMERA);
    }

    public static void selectPicFromLocal(Context mContext) {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * @param folderName  文件夹
     * @param fileName    文件名字
     * @param X
     * @param Y
     * @param context
     * @param uriImageData 要裁剪的图片
     * @return 裁剪结果保存的文件
     */
    public static File goCrop(Context context, String folderName,
                              String fileName, Uri uriImageData, int X, int Y) {
        // The cropped image goes to the file returned here, which only holds the image once the
        // crop activity finishes; outputX and outputY set the output size.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriImageData, "image/*");
        intent.putExtra("return-data", false);
        intent.putExtra("outputX", X);
        intent.putExtra("outputY", Y);
        intent.putExtra("scale", true);
        File file = creatFile(context, folderName, fileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        ((Activity) context).startActivityForResult(intent, CAMERA_CROP);
        return file;
    }



    /**
     * 获取存储卡目录
     *
     * @param context
     * @return
     */
    public static File getStorageDir(Context context) {
        File file = null;
        if (file == null) {
            file = Environment.getExternalStorageDirectory();
            // Falls back to the app's private files directory when external storage is missing or
            // not writable.
            if (!file.exists() || !file.canWrite()) {
                file = context.getFilesDir();
            }
        }
        return file;
    }

    /**
     * 创建一个root目录下的文件
     */
    public static File creatFile(Context context, String folderName,
                                 String fileName) {
        File filePath = getStorageDir(context);
        // folderName is appended straight after "VZJ" with no separator, so "/crop" yields
        // <storage>/VZJ/crop while "crop" yields <storage>/VZJcrop.
        File fileroot = new File(filePath.getPath() + "/VZJ" + folderName);
        if (!fileroot.exists()) {
            fileroot.mkdirs();
        }
        // Only the File handle is made; the file itself is not created here.
        File file = new File(fileroot.getPath() + "/" + fileName);
        return file;
    }
}
