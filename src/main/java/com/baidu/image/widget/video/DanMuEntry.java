/*
 * Carries a protocol and its video URL together as one event object.
 */
package com.baidu.image.widget.video;

import com.baidu.image.protocol.danmu.DanMuProtocol;

/**
 * 事件模型
 * DanMuEntry
 *
 */
public class DanMuEntry {

    /**
     * 协议
     */
    public DanMuProtocol protocol;

    public String videoUrl;

}
