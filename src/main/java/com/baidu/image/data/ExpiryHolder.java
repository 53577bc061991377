/*
 * Wraps one long expiry value; the constructor always overwrites the Integer.MAX_VALUE default.
 */
package com.baidu.image.data;

public class ExpiryHolder {
    public ExpiryHolder(long expiry) {
        this.expiry = expiry;
    }

    public long expiry = Integer.MAX_VALUE;
}
