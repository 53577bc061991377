package com.baidu.imc.impl.im.message.content;

import com.baidu.imc.message.content.VoiceMessageContent;

/**
 * 语音消息内容播放状态变更回调接口，已登记回调接口的VoiceMessageContent在播放状态变化时应调用onVoicePlayChanged，
 * 用以执行登记进来的代码。
 */
public interface PlayedChangedListener {
    /**
     * VoiceMessageContent播放状态变化时回调
     *
     * @param msgContent VoiceMessageContent的实例
     * @param current    当前的播放状态
     */
    public void onVoicePlayChanged(VoiceMessageContent msgContent, boolean current);
}
