// Stand-in for the vendor's cloud share SDK, which no registry serves.
// No share target is installed here: a share reports an error to its listener.
package com.baidu.cloudsdk.social.core;

public enum MediaType {
    SINAWEIBO, QQFRIEND, QZONE, WEIXIN_FRIEND, WEIXIN_TIMELINE;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
