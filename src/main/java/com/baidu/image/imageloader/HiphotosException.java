/*
 * Raised by FetchRunnable for hiphotos responses with Cache-Control no-cache.
 */
package com.baidu.image.imageloader;

public class HiphotosException extends Exception {

    public HiphotosException(String message) {
        super(message);
    }
}
