/*
 * Holds the channel key in memory only, without preferences. getChannelKey turns an unset or
 * cleared key into an empty string, so callers never receive null.
 */
package com.baidu.im.frame.inapp;

class ChannelKeyStore implements ChannelKeyAccessor {
	final InAppManager manager;
	private String channelKey;

	ChannelKeyStore(InAppManager manager) {
		this.manager = manager;
		this.channelKey = null;
	}

	public void clearChannelKey() {
		setChannelKey(null);
	}

	@Override
	public String getChannelKey() {
		return channelKey == null ? "" : channelKey;
	}

	@Override
	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

}
