/*
 * Keeps show-once and show-daily state for tips and popups in the application preferences. Two
 * timestamp keys decide whether the video popups are due again. One per-user int, keyed through
 * AppPrefs.appendUserId, holds one-time tip bits that are tested with masks and set by OR, and are
 * never cleared here. The static initializer runs migrateLegacyTipFlags on first use of the class,
 * so the old decimal format is converted before any flag is read.
 */
package com.baidu.image.utils;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;

import java.util.Date;

public class TipFlagUtils {

    static {
        //为兼容老版本用户,需要一次转换。
        migrateLegacyTipFlags();
    }

    /**
     * 首页视频弹层, 距上次展示是否已过一天.
     *
     * @return 距上次展示的天数大于0时为true
     */
    public static boolean isVideoDanShowDue() {
        final boolean result = true;
        final String videoPrimaryShowTime = BaiduImageApplication.getInstance().getPreferences()
                .getString("shared_prefs_video_dan_show_flag");

        final Date date = new Date();

        try {
            // An empty stored time is treated as 0, the epoch, so a first run counts as due; a
            // non-numeric value throws, is caught, and the method falls through to true.
            date.setTime(Long.valueOf(TextUtils.isEmpty(videoPrimaryShowTime) ? "0"
                    : videoPrimaryShowTime));
            return DateUtil.daysBetween(date, new Date()) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 首页视频广告弹层, 是否达到展示间隔时间.
     *
     * @return 距上次展示的天数大于0时为true
     */
    public static boolean isVideoAdDue() {
        final boolean result = true;
        final String videoAdTime = BaiduImageApplication.getInstance().getPreferences()
                .getString("shared_prefs_video_ad_flag");

        final Date date = new Date();

        try {
            // Same rule as the popup check above: an empty value means the epoch, and bad data
            // means due.
            date.setTime(Long.valueOf(TextUtils.isEmpty(videoAdTime) ? "0" : videoAdTime));
            return DateUtil.daysBetween(date, new Date()) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isTipFlag32Unset() {
        int oldValue = BaiduImageApplication.getInstance().getPreferences().getInt(
            AppPrefs.appendUserId("shared_prefs_tip_flag"));
        // Bit 0x20 is also the bit that migration sets from the legacy lock digit; a zero bit
        // means the tip has not been marked.
        return (oldValue & 0x00000020) == 0;
    }

    public static void markTipFlag32Shown() {
        setTipFlag(0x00000020);
    }

    public static boolean isTipFlag2Unset() {
        int oldValue = BaiduImageApplication.getInstance().getPreferences().getInt(
            AppPrefs.appendUserId("shared_prefs_tip_flag"));
        return (oldValue & 0x00000002) == 0;
    }

    public static boolean isTipFlag128Unset() {
        int oldValue = BaiduImageApplication.getInstance().getPreferences().getInt(
            AppPrefs.appendUserId("shared_prefs_tip_flag"));
        return (oldValue & 0x00000080) == 0;
    }

    public static void markTipFlag128Shown() {
        setTipFlag(0x00000080);
    }

    /**
     * tip show flag.
     */

    private static void setTipFlag(int flag) {
        int oldValue = BaiduImageApplication.getInstance().getPreferences().getInt(
            AppPrefs.appendUserId("shared_prefs_tip_flag"));
        // OR keeps every bit already set, so marking one tip never clears another.
        BaiduImageApplication.getInstance().getPreferences().putInt(
            AppPrefs.appendUserId("shared_prefs_tip_flag"), (oldValue | flag));
    }

    /**
     * 将旧的十进制tips状态迁移为新的位标记
     */
    public static void migrateLegacyTipFlags() {
        int oldValue = BaiduImageApplication.getInstance().getPreferences().getInt(
            AppPrefs.appendUserId("shared_prefs_show_tips_flag"));

        //取值为0表示不需要转换
        if (oldValue != 0) {

            int newValue = 0;

            //6个事件
            int lock = oldValue / 100000;
            // Each decimal digit of the legacy value is one event flag, taken off from the highest
            // place down.
            oldValue = oldValue % 100000;

            int viewPrivateList = oldValue / 10000;
            oldValue = oldValue % 10000;

            int enterPrivateList = oldValue / 1000;
            oldValue = oldValue % 1000;

            int isPrivateNumberFlag = oldValue / 100;
            oldValue = oldValue % 100;

            int viewStream = oldValue / 10;
            oldValue = oldValue % 10;

            int broadcastStream = oldValue;

            //数值到位图转换
            if (lock == 1) {
                newValue += 0x00000020;
            }

            if (viewPrivateList == 1) {
                newValue += 0x00000010;
            }

            if (enterPrivateList == 1) {
                newValue += 0x00000008;
            }

            if (isPrivateNumberFlag == 1) {
                newValue += 0x00000004;
            }

            if (viewStream == 1) {
                newValue += 0x00000002;
            }

            if (broadcastStream == 1) {
                // Only digits equal to 1 set a bit, and the bits are distinct, so adding them
                // equals OR: legacy 100011 gives 0x20 + 0x02 + 0x01 = 0x23.
                newValue += 0x00000001;
            }

            //设置int值
            setTipFlag(newValue);

            //移除已有的
            BaiduImageApplication.getInstance().getPreferences().remove(
                AppPrefs.appendUserId("shared_prefs_show_tips_flag"));
        }
    }
}
