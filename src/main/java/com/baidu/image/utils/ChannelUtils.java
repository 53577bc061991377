/*
 * Returns the channel text read from the asset file named "channel", using the application
 * instance to reach the assets.
 */
package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.utils.FileUtils;

/**
 * 渠道
 *
 */

public class ChannelUtils {

    public static String getChannel() {
        return FileUtils.readAssetText(BaiduImageApplication.getInstance(),
                "channel");
    }
}
