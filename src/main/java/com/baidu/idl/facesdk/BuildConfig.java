package com.baidu.idl.facesdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
