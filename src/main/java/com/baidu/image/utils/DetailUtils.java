/*
 * Static checks for the detail page: whether video autoplay applies on the current network, and a
 * once-only tip flag kept in the application's preferences.
 */
package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.widget.video.BDVideoView;

/**
 * 详情页的播放条件和一次性提示
 */
public class DetailUtils {

    private static final String KEY_MORE_TIP_SHOWN = "shared_prefs_detail_more_tip_shown";

    /**
     * Wi-Fi, or any network when mobile autoplay is on.
     */
    public static boolean isAutoPlayEnabled() {
        // The network type is read fresh on each call, so switching networks takes effect at once.
        NetworkType networkType = NetworkUtil.getNetworkType(BaiduImageApplication.getInstance());
        return BDVideoView.mobileAutoPlay || networkType == NetworkType.wifi;
    }

    /**
     * 更多按钮的提示只展示一次
     */
    public static boolean shouldShowMoreTip() {
        // A missing key reads as false, so the tip keeps showing until markMoreTipShown stores
        // true.
        return !BaiduImageApplication.getInstance().getPreferences()
                .getBoolean(KEY_MORE_TIP_SHOWN, false);
    }

    public static void markMoreTipShown() {
        BaiduImageApplication.getInstance().getPreferences().putBoolean(KEY_MORE_TIP_SHOWN, true);
    }
}
