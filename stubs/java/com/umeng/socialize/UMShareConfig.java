/*
 * Stand-in for the Umeng social SDK (package com.umeng.socialize), because its share and
 * sign-in are outside services: a plain replacement with the members the app calls. 
 * The configuration is kept but changes nothing here.
 */
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
