/*
 * Reads and writes a few flags in the application's preference store, each under one fixed key.
 * appendUserId builds per-user names by suffixing the current uid.
 */
package com.baidu.image.b;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.TagIndicatorPrefs;

public class AppPrefs {

    /**
     * 读取元信息跳转标志, 首次读取后置为false
     */
    public static boolean consumeMetaInfoJump() {
        TagIndicatorPrefs p = BaiduImageApplication.getInstance().getPreferences();
        // The default is true when the key is absent, so the first call returns true and writes
        // false, and every later call returns false.
        boolean ret = p.getBooleanWithDefault("read_meta_info_jump", true);
        if (ret) {
            p.putBoolean("read_meta_info_jump", false);
        }
        return ret;
    }
    
	public static String appendUserId(String name) {
		StringBuilder sb = new StringBuilder();
		sb.append(name);
		sb.append("_");
		// Example: name "draft" with current uid 42 gives "draft_42".
		sb.append(UserManager.getInstance().getCurrentUid());
		return sb.toString();
	}

	/**
	 * 记录已显示app导航页
	 */
	public static void markAppGuideShown() {
		BaiduImageApplication.getInstance().getPreferences()
				.putBoolean("shared_prefs_first_show_app_guide", true);
	}

	/**
	 * 得到用户是否第一个显示app导航页
	 */
	public static boolean isFirstShowAppGuide() {
		// The stored flag records that the guide was shown, so this is negated and turns false
		// once markAppGuideShown has run.
		return !BaiduImageApplication.getInstance().getPreferences()
				.getBoolean("shared_prefs_first_show_app_guide");
	}

	  /**
     * 清除跳过登录标志
     */
    public static void clearLoginSkip() {
        BaiduImageApplication.getInstance().getPreferences().remove("login.skip");
    }

    /**
     * 用户是不是跳过登录
     */
    public static boolean isLoginSkipped() {
        return BaiduImageApplication.getInstance().getPreferences().getBoolean("login.skip");
    }

    /**
     * 记录用户是否跳过登录
     */
    public static void setLoginSkip(boolean skip) {
    	BaiduImageApplication.getInstance().getPreferences().putBoolean("login.skip", skip);
    }
}
