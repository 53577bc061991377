/*
 * Holds a single int value that is set once in the constructor.
 */
package com.baidu.image.data;

public class ValueHolder {

    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

}
