/*
 * Stand-in for the Umeng social SDK (package com.umeng.socialize), because its share and
 * sign-in are outside services: a plain replacement with the members the app calls. 
 * The platforms the app offers.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
