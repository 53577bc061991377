/*
 * Logs a statistics event under the "tip" key, labelled "share" or "fullscreen", each time that
 * tip overlay is shown, using the application instance as context.
 */
package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.StatUtil;

/**
 * 提示浮层展示统计
 */
public class TipStatUtils {

    private static final String KEY = "tip";

    public static void onShareTipShown() {
        StatUtil.onEvent(BaiduImageApplication.getInstance(), KEY, "share");
    }

    public static void onFullScreenTipShown() {
        StatUtil.onEvent(BaiduImageApplication.getInstance(), KEY, "fullscreen");
    }
}
