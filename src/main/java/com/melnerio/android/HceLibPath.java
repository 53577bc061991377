/*
 * Holds one process-wide native library directory in a lazily created singleton and logs each read
 * and write of it. The HCE engine library is later loaded from this directory.
 */
package com.melnerio.android;

import com.baidu.apollon.utils.LogUtil;

public class HceLibPath {
    private static HceLibPath instance = null;
    private String libPath = null;

    public static HceLibPath getInstance() {
        if (instance == null) {
            instance = new HceLibPath();
        }
        return instance;
    }

    private HceLibPath() {
    }

    public String getLibPath() {
        LogUtil.log("HceManager", "getLibPath = " + libPath);
        return libPath;
    }

    public void setLibPath(String libPath) {
        LogUtil.log("HceManager", "setLibPath = " + libPath);
        this.libPath = libPath;
    }
}
