/*
 * Mutable boolean holder; the no-argument constructor leaves the flag false.
 */
package com.baidu.image.data;

public class FlagHolder {
    public FlagHolder() {
    }

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean flag;
}
