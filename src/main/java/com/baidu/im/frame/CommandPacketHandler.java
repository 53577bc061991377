/*
 * Contract for handlers that process one downstream packet and report their command id.
 */
package com.baidu.im.frame;

import com.baidu.im.frame.pb.ObjDownPacket;

public interface CommandPacketHandler {
	public boolean handle(ObjDownPacket.DownPacket packet);

	public int getCommandId();
}
