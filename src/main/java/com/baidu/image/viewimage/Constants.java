package com.baidu.image.viewimage;

/**
 * 常量.
 */
public class Constants {
    /** 下载目录 */
    public static final String DOWNLOAD_DIR = AppPaths.DOWNLOAD_PATH;
    /** 收藏目录 */
    public static final String FAVOR_DIR = AppPaths.FAVORITE_PATH;
}
