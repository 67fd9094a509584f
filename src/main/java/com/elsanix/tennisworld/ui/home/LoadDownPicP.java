/*
 * Downloads an image from a URL into a named file inside a directory and passes the saved File to
 * a LoadPicListener, which can be swapped through its getter and setter.
 */
package com.elsanix.tennisworld.ui.home;

import android.util.Log;

import com.mzhy.http.okhttp.callback.FileCallBack;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.io.File;

import okhttp3.Call;

public class LoadDownPicP extends PresenterBase {
    private LoadPicListener loadPicListener;

    public LoadDownPicP(LoadPicListener loadPicListener, BaseUI activity) {
        this.loadPicListener = loadPicListener;
        setActivity(activity);
    }

    public LoadPicListener getLoadPicListener() {
        return loadPicListener;
    }

    public void setLoadPicListener(LoadPicListener loadPicListener) {
        this.loadPicListener = loadPicListener;
    }

    /**
     * outFile is created as a directory when missing, since FileCallBack writes fileName inside
     * outFile.getPath(). A failed download is only logged, and the listener is not called.
     */
    public void downLoadPic(String url, String fileName, File outFile) {
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        NetworkUtils.getNetworkUtils().downLoadImg(url, new FileCallBack(outFile.getPath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("Exception", e.toString());
            }

            @Override
            public void onResponse(File response, int id) {
                // The listener is read when the response arrives, so one set after the download
                // started is the one notified.
                loadPicListener.loadFinish(response);
            }
        });
    }

    public interface LoadPicListener {
        void loadFinish(File file);
    }
}
