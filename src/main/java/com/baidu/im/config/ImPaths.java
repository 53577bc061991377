/*
 * Holds shared constants: the default environment, and SDK directories under external storage,
 * with logo files kept beneath the SDK directory.
 */
package com.baidu.im.config;

import android.os.Environment;

/**
 * @desc 资源配置路径
 */
public interface ImPaths {

    static ImEnvironment defaultEnvironment = ImEnvironment.Online;

    //SDK目录
    static String sdkDirectory = Environment.getExternalStorageDirectory() + "/example/imsdk";

    //存放logo的路径
    static String logoDirectory = sdkDirectory + "/logo";
}
