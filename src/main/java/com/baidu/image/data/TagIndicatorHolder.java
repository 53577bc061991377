/*
 * Wraps one TagIndicatorProtocol given at construction and exposes it through a getter; there is
 * no setter to replace it.
 */
package com.baidu.image.data;

import com.baidu.image.protocol.TagIndicatorProtocol;

public class TagIndicatorHolder {
    private TagIndicatorProtocol protocol;

    public TagIndicatorProtocol getProtocol() {
        return protocol;
    }

    public TagIndicatorHolder(TagIndicatorProtocol protocol) {
        this.protocol = protocol;
    }
}
