package com.elsanix.tennisworld;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.utils.PathUtils;
import com.elsanix.tennisworld.utils.SPUtils;
import com.lidroid.mutils.MUtils;
import com.umeng.socialize.utils.ContextUtil;

/**
 * Sets up the libraries and keeps the logged-in user, stored so that it survives a restart.
 */
public class MyApplication extends Application {
    private static final String USER = "userBean";
    private static MyApplication instance;
    private static UserBean.DataBean userBean;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MUtils.getMUtils().init(this);
        ContextUtil.setContext(this);
        PathUtils.init(this);
        String user = SPUtils.getString(this, USER);
        userBean = TextUtils.isEmpty(user) ? null : JSON.parseObject(user, UserBean.DataBean.class);
    }

    /**
     * The logged-in user, or null for a guest.
     */
    public static UserBean.DataBean getUserBean() {
        return userBean;
    }

    public static void setUserBean(UserBean.DataBean bean) {
        userBean = bean;
        SPUtils.put(instance, USER, bean == null ? "" : JSON.toJSONString(bean));
    }

    /**
     * The session token, or "" for a guest.
     */
    public static String getToken() {
        return userBean == null || userBean.getDatas() == null ? "" : userBean.getDatas().getToken();
    }

    /**
     * The user's id, or "" for a guest.
     */
    public static String getUserId_2() {
        return userBean == null || userBean.getDatas() == null ? "" : userBean.getDatas().getUserId();
    }

    public static void cleanUserInfo() {
        setUserBean(null);
    }
}
