// Stand-in for the vendor's cloud share SDK, which no registry serves.
// No share target is installed here: a share reports an error to its listener.
package com.baidu.cloudsdk;

public class BaiduException extends RuntimeException {

    public BaiduException(String message) {
        super(message);
    }
}
