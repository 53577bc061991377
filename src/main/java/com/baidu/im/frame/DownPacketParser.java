/*
 * Contract that turns a received down packet into a Result.
 */
package com.baidu.im.frame;

import com.baidu.im.frame.pb.ObjDownPacket;

public interface DownPacketParser
{
	public Result parse(ObjDownPacket.DownPacket down);
}
