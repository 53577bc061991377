package com.baidu.image.videocache;

/**
 * Whether video requests go through the DNS proxy. Three failed requests in a row turn the proxy
 * off for the rest of the process; a good one resets the count.
 */
class NetworkConfig {
    private static final int MAX_FAILURES = 3;
    private static NetworkConfig instance = new NetworkConfig();
    private int failures = 0;

    static NetworkConfig getInstance() {
        return instance;
    }

    boolean isDnsProxyEnabled() {
        return VideoConfigManager.getInstance().isUrlResolverEnabled();
    }

    synchronized void reportRequestResult(boolean success) {
        if (success) {
            failures = 0;
        } else if (++failures >= MAX_FAILURES) {
            VideoConfigManager.getInstance().setUrlResolverEnabled(false);
        }
    }
}
