/*
 * Contract that builds a Result from a down packet and its matching up packet.
 */
package com.baidu.im.frame;

import com.baidu.im.frame.pb.ObjDownPacket;
import com.baidu.im.frame.pb.ObjUpPacket;

public interface PacketHandler {
    Result handle(ObjDownPacket.DownPacket down, ObjUpPacket.UpPacket up);
}
