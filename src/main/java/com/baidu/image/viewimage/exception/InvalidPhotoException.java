/*
 * Exception with a null message, creatable only by subclasses or same-package code.
 */
package com.baidu.image.viewimage.exception;

public class InvalidPhotoException extends WithMsgException {

    protected InvalidPhotoException() {
        super(null);
    }
}
