/*
 * Checked exception that carries only a detail message.
 */
package com.baidu.image.view;

public class ViewException extends Exception {

    public ViewException(String detailMessage) {
        super(detailMessage);
    }

}
