/*
 * Contract for a connection that sends up packets, reports state changes and cancels requests by
 * seq.
 */
package com.baidu.im.frame;

import com.baidu.im.frame.pb.ObjUpPacket;

public interface Connection {
    void addStateListener(StateListener stateListener);
    void send(ObjUpPacket.UpPacket pkg);
    void close();
    void reconnect();
    void cancelRequest(int seq);
    ConnectionState getState();
    void dump();
}
