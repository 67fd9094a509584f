package com.elsanix.tennisworld.utils.naviUtil;

/**
 * TTSCallback(自定义Callback)
 */
public interface ICallBack {
    /**
     * TTs播报，跳转完成
     *
     * @param status 完成状态
     */
    void onCompleted(int status);
}
