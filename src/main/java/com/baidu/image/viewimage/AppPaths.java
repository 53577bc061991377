/*
 * Builds the fixed external-storage paths the app saves into, and creates the download, favorite
 * and image folders at startup.
 */
package com.baidu.image.viewimage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 看图应用在存储卡上的目录.
 */
public class AppPaths {
    /** 根目录 */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/baidu/viewimage/";
    /** 下载的图片 */
    public static final String DOWNLOAD_PATH = ROOT_PATH + "download/";
    /** 收藏的图片 */
    public static final String FAVORITE_PATH = ROOT_PATH + "favorite/";
    /** 拍照识图的图片 */
    public static final String IMAGE_DIR = ROOT_PATH + "image/";
    /** 服务端下发的启动图 */
    public static String splashImagePath = ROOT_PATH + "splash.jpg";

    /**
     * 建好各目录；存储卡不可写时保持原样.
     */
    public static void init(Context context) {
        // mkdirs also creates ROOT_PATH and any other missing parents; splashImagePath is a file,
        // not a folder, so it is not in this list.
        for (String dir : new String[] { DOWNLOAD_PATH, FAVORITE_PATH, IMAGE_DIR }) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
