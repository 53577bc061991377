package com.baidu.im.frame.inapp;

/**
 * The channel key the server handed out for this connection.
 */
public interface ChannelKeyAccessor {
	public String getChannelKey();

	public void setChannelKey(String channelKey);
}
