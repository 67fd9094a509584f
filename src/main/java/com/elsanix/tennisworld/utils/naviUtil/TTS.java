package com.elsanix.tennisworld.utils.naviUtil;

/**
 * TTs
 */
public interface TTS {
    /**
     * 初始化
     */
    void init();

    /**
     * 播放语音(一旦调用次方法，就会一直播放，直到结束或者调用结束方法)
     *
     * @param text 要播放的文本
     */
    void playText(String text);

    /**
     * 播放语音结束调用
     */
    void stopSpeak();

    /**
     * 播放状态
     *
     * @return 是否正在播放
     */
    boolean isPlaying();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 语音播报的回调
     *
     * @param callback 回调
     */
    void setCallback(ICallBack callback);
}
