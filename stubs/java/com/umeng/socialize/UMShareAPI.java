/*
 * Stand-in for the Umeng social SDK (package com.umeng.socialize), because its share and
 * sign-in are outside services: a plain replacement with the members the app calls. 
 * getPlatformInfo signs in at once, on the main thread, with an identity made for the chosen
 * platform on this device: its id (unionid for WeChat, openid for QQ, id for Weibo), a screen name,
 * a gender and an avatar address.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private UMShareConfig config;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        final Map<String, String> data = new HashMap<>();
        String key = platform == SHARE_MEDIA.WEIXIN ? "unionid" : platform == SHARE_MEDIA.QQ ? "openid" : "id";
        data.put(key, platform.name().toLowerCase() + "_" + device);
        data.put("screen_name", platform.name().toLowerCase() + "用户");
        data.put("gender", "男");
        data.put("profile_image_url", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
