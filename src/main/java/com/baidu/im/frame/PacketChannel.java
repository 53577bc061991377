/*
 * Contract for a channel that sends and flushes upstream packets and reports its connection state.
 */
package com.baidu.im.frame;

import com.baidu.im.frame.pb.ObjUpPacket;

public interface PacketChannel {
    void send(ObjUpPacket.UpPacket packet);

    void flush();

    public ConnectionState getState();
}
