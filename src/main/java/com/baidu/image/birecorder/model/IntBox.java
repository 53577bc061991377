/*
 * Mutable int wrapper with a public field, defaulting to 0, for passing a number by reference.
 */
package com.baidu.image.birecorder.model;

public class IntBox {

    public int value;

    public IntBox(int value) {
        this.value = value;
    }

    public IntBox() {
    }
}
