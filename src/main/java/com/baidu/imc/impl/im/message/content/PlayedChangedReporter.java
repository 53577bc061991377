package com.baidu.imc.impl.im.message.content;

/**
 * 语音播放状态变更回调接口，对于已登记的回调接口，在播放状态变更后，应当通知到listener
 */
public interface PlayedChangedReporter {
    /**
     * 注册已播放状态变更监听器
     *
     * @param listener 监听器实例
     */
    public void setPlayChangedListener(PlayedChangedListener listener);
}
