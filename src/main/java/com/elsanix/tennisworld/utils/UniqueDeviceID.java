/*
 * Gives one id per installation and caches it in a static field. The first call either reads it
 * from the file or creates and writes it, and later calls return the cached value. The method is
 * synchronized, so two threads cannot each create a different id.
 */
package com.elsanix.tennisworld.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.mutils.MUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * An id of this installation of the app: made once, kept in the file "device_id" of the app's
 * files folder, and the same on every later start. Without storage it lasts for the process.
 */
public class UniqueDeviceID {
    private static final String FILE_NAME = "device_id";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Null until the first call sets it, and it is never cleared.
     */
    private static String deviceId;

    public static synchronized String getUniqueDeviceID() {
        if (deviceId != null) {
            return deviceId;
        }
        Context context = MUtils.getMUtils().getContext();
        // A null context skips both reading and writing the file.
        File file = context == null ? null : new File(context.getFilesDir(), FILE_NAME);
        if (file != null && file.exists()) {
            deviceId = read(file);
        }
        // An empty or unreadable file counts as missing, so a new id replaces it.
        if (TextUtils.isEmpty(deviceId)) {
            // 32 lowercase hex characters: the 36-character UUID text without its four dashes.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            if (file != null) {
                write(file, deviceId);
            }
        }
        return deviceId;
    }

    private static String read(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the whole file, and only the bytes that one read returns are
            // decoded. trim drops any surrounding whitespace or newline.
            byte[] bytes = new byte[(int) file.length()];
            int read = in.read(bytes);
            return read <= 0 ? null : new String(bytes, 0, read, UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, String id) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(id.getBytes(UTF_8));
        } catch (IOException e) {
            // A failed write is only logged, so the id lasts only for this process and the next
            // start creates a new one.
            e.printStackTrace();
        }
    }
}
