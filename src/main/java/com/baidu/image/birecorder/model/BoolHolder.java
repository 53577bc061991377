/*
 * Mutable boolean wrapper with a public field, for sharing one flag by reference.
 */
package com.baidu.image.birecorder.model;

public class BoolHolder {
    public boolean enabled;

    public BoolHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
