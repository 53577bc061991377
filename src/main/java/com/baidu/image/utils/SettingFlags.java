/*
 * Keeps one-time setting markers as bits of a single int in the app preferences. Each isFlagNClear
 * reads the stored int and tests the bit whose value N names, and each setFlagN ORs that bit in.
 * No method clears a bit. The static initializer first folds an older decimal-digit encoding into
 * these bits.
 */
package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;

public class SettingFlags {

    static public boolean isFlag512Clear() {
        int flags = BaiduImageApplication.getInstance().getPreferences().getFlags();
        // 0x200 is 512, matching the method name, and every other mask and name pair below matches
        // the same way.
        return (flags & 0x200) == 0;
    }

    static public void setFlag512() {
        setFlags(0x200);
    }

    static public boolean isFlag1Clear() {
        int flags = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flags & 0x1) == 0;
    }

    static public void setFlag1() {
        setFlags(0x1);
    }

    static public boolean isFlag16Clear() {
        int flag = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flag & 0x10) == 0;
    }

    static public void setFlag16() {
        setFlags(0x10);
    }

    static public boolean isFlag32Clear() {
        int flag = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flag & 0x20) == 0;
    }

    static public void setFlag32() {
        setFlags(0x20);
    }

    static public boolean isFlag2Clear() {
        int flag = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flag & 0x2) == 0;
    }

    static public void setFlag2() {
        setFlags(0x2);
    }

    static public boolean isFlag128Clear() {
        int flag = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flag & 0x80) == 0;
    }

    static public void setFlag128() {
        setFlags(0x80);
    }

    static public boolean isFlag256Clear() {
        int flag = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flag & 0x100) == 0;
    }

    static public void setFlag256() {
        setFlags(0x100);
    }

    static public boolean isFlag4Clear() {
        int flag = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flag & 0x4) == 0;
    }

    static public void setFlag4() {
        setFlags(0x4);
    }

    static public boolean isFlag8Clear() {
        int flag = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flag & 0x8) == 0;
    }

    static public void setFlag8() {
        setFlags(0x8);
    }

    static public boolean isFlag64Clear() {
        int flags = BaiduImageApplication.getInstance().getPreferences().getFlags();
        return (flags & 0x40) == 0;
    }

    static public void setFlag64() {
        setFlags(0x40);
    }

    private static void setFlags(int i) {
        // A read-modify-write that ORs i into the stored value, so existing bits are kept and
        // setting a bit twice changes nothing.
        int flags = BaiduImageApplication.getInstance().getPreferences().getFlags();
        BaiduImageApplication.getInstance().getPreferences().saveFlags(flags | i);
    }

    /**
     * 将旧版按十进制位存储的标记转换为位标记
     */
    static public void migrateLegacyFlags() {
        int legacy = BaiduImageApplication.getInstance().getPreferences().getLegacyFlags();
        // Zero means there are no legacy markers, so the stored bits are left untouched.
        if (legacy == 0) {
            return;
        }

        int flags = 0;

        // Each decimal digit, from hundred-thousands down to units, maps to 0x20, 0x10, 0x8, 0x4,
        // 0x2 and 0x1, and only a digit equal to 1 sets its bit. For example, 101001 gives 0x20,
        // 0x8 and 0x1, so 0x29.
        int t = legacy / 100000;
        int m = legacy % 100000;
        if (t == 1) {
            flags |= 0x20;
        }

        t = m / 10000;
        m = m % 10000;
        if (t == 1) {
            flags |= 0x10;
        }

        t = m / 1000;
        m = m % 1000;
        if (t == 1) {
            flags |= 0x8;
        }

        t = m / 100;
        m = m % 100;
        if (t == 1) {
            flags |= 0x4;
        }

        t = m / 10;
        m = m % 10;
        if (t == 1) {
            flags |= 0x2;
        }

        int flag = (m == 1) ? 0x1 : 0;
        // Merged with OR so that bits already stored survive, and the legacy value is cleared only
        // after the new bits are saved.
        setFlags(flags | flag);

        BaiduImageApplication.getInstance().getPreferences().clearLegacyFlags();
    }

    static {
        // Runs when the class is first used, so every flag read or write sees the migrated bits.
        migrateLegacyFlags();
    }
}
