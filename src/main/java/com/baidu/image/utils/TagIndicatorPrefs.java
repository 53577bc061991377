/*
 * Wraps one SharedPreferences file, named by PREFS_NAME, with typed access to the current and
 * legacy setting flags, the unread counts per message type, the notice switch, the contact upload
 * time and the home tag list kept as JSON. init binds the manager to that file through the base
 * class. String writes and removals under keys starting with "user." also bump a shared static
 * counter, so code holding cached user data can compare counts and see that the file changed.
 */
package com.baidu.image.utils;

import android.content.Context;

import com.baidu.image.framework.base.BaseSharedPreferenceManager;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的全局SharedPreferences：设置标记位、消息计数、通讯录上传时间等。
 */
public class TagIndicatorPrefs extends BaseSharedPreferenceManager {

    private static final String PREFS_NAME = "baidu_image_prefs";

    private static final String KEY_FLAGS = "shared_prefs_setting_flags";

    /**
     * 旧版按十进制位存储的设置标记
     */
    private static final String KEY_LEGACY_FLAGS = "shared_prefs_setting_status";

    private static final String KEY_NOTICE_COUNTS = "shared_prefs_notice_counts";

    public static final String KEY_NOTICE_ENABLED = "shared_prefs_notice_enabled";

    public static final String KEY_CONTACT_UPLOAD_TIME = "shared_prefs_contact_upload_time";

    /**
     * 上次展示的首页标签列表，json存储
     */
    private static final String KEY_HOME_TAGS = "shared_prefs_home_tags";

    /**
     * 用户信息(user.*)的写入次数；两个UserManager各写同一份文件，缓存的一方据此重新读取
     */
    private static volatile int userWrites;

    public void init(Context context) {
        init(PREFS_NAME, context);
    }

    public static int getUserWrites() {
        return userWrites;
    }

    @Override
    public boolean putString(String key, String value) {
        // Only string writes and removals are counted; putInt, putBoolean and putLong on a user.*
        // key leave the counter unchanged.
        userWrites += key.startsWith("user.") ? 1 : 0;
        return super.putString(key, value);
    }

    @Override
    public void remove(String key) {
        userWrites += key.startsWith("user.") ? 1 : 0;
        super.remove(key);
    }

    /**
     * These wrappers take a default; the one-argument getString, getInt and getBoolean used below
     * come straight from the base class.
     */
    public String getString(String key, String defaultValue) {
        return getStringWithDefault(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getIntWithDefault(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBooleanWithDefault(key, defaultValue);
    }

    public boolean readBoolean(String key) {
        return getBoolean(key);
    }

    /**
     * Current bit flags; the older decimal-digit flags sit under their own key, read by
     * getLegacyFlags and dropped by clearLegacyFlags.
     */
    public int getFlags() {
        return getInt(KEY_FLAGS);
    }

    public void saveFlags(int flags) {
        putInt(KEY_FLAGS, flags);
    }

    public int getLegacyFlags() {
        return getInt(KEY_LEGACY_FLAGS);
    }

    public void clearLegacyFlags() {
        remove(KEY_LEGACY_FLAGS);
    }

    /**
     * 各类消息的未读数，按类型顺序以逗号分隔存储，例如 "2,0,5"。
     */
    public ArrayList<Integer> getNoticeCounts() {
        ArrayList<Integer> counts = new ArrayList<Integer>();
        String stored = getString(KEY_NOTICE_COUNTS);
        // An empty stored string gives an empty list, not one zero entry, which "".split(",")
        // would otherwise produce.
        if (stored.length() == 0) {
            return counts;
        }
        for (String item : stored.split(",")) {
            try {
                // Items that fail to parse become 0, so positions stay aligned with message types:
                // "2,x,5" reads as [2, 0, 5].
                counts.add(Integer.valueOf(item.trim()));
            } catch (NumberFormatException e) {
                counts.add(0);
            }
        }
        return counts;
    }

    public void setNoticeCounts(ArrayList<Integer> counts) {
        // Joins without a trailing comma: [2, 0, 5] is stored as "2,0,5", and an empty list is
        // stored as an empty string, which reads back as an empty list.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < counts.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(counts.get(i));
        }
        putString(KEY_NOTICE_COUNTS, builder.toString());
    }

    public void setNoticeEnabled(boolean enabled) {
        putBoolean(KEY_NOTICE_ENABLED, enabled);
    }

    public void setContactUploadTime(long time) {
        putLong(KEY_CONTACT_UPLOAD_TIME, time);
    }

    public List<TagIndicatorProtocol> getTags() {
        String json = getString(KEY_HOME_TAGS);
        // Nothing stored gives null, not an empty list, so callers must check for null.
        if (json == null || json.length() == 0) {
            return null;
        }
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // TagIndicatorProtocol objects instead of generic maps.
        return new Gson().fromJson(json, new TypeToken<List<TagIndicatorProtocol>>() {
        }.getType());
    }

    public void saveTags(List<TagIndicatorProtocol> tags) {
        putString(KEY_HOME_TAGS, new Gson().toJson(tags));
    }
}
