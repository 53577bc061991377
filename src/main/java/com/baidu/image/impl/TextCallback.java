package com.baidu.image.impl;

/**
 * Receives a text
 */
public interface TextCallback {

    /**
     * Called with a text
     *
     * @param text the text
     */
    void onText(String text);

}
