package com.elsanix.tennisworld.wxapi;

/**
 * 全局共享的值：定位结果，以及发起微信支付的来源（支付结果页据此跳转）
 */
public class Constants {
    /**
     * 定位到的城市
     */
    public static String LOCATION = "";
    /**
     * 定位到的经度
     */
    public static String LONGITUDE = "";
    /**
     * 定位到的纬度
     */
    public static String LATITUDE = "";
    /**
     * 微信支付来源："type_goods" 活动商品订单，"type_game" 比赛报名订单
     */
    public static String SOURCE_TYPE = "";
}
