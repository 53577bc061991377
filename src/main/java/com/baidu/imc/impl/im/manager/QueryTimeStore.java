package com.baidu.imc.impl.im.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Store Last Query time
 */
public class QueryTimeStore {

    /**
     * Inbox Sync time.
     */
    private static final String LAST_QUERY_INBOX_TIME = "lastQueryInboxTime";

    /**
     * Chat Setting sync time.
     */
    private static final String CHAT_SET_LAST_QUERY_TIME= "chatSettingLastQueryTime";

    /**
     * <code>SharedPreferences</code>.
     */
    private SharedPreferences preferences;

    /**
     * Whether this store is initialized.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Initialize
     * @param context A <code>Context</code>.
     * @param key Key
     */
    public void initialize(Context context, String key) {
        // A null context or empty key leaves the store unopened, so reads return 0 and writes are
        // dropped.
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        // Only the first successful call opens a preferences file; later keys are ignored until
        // reset() runs.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }

        preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Reset the store.
     */
    public void reset() {
        // After a reset, initialize can open the file for a different key.
        preferences = null;
        initialized.set(false);
    }

    /**
     * @return the last query inbox time.
     */
    public long getLastQueryInboxTime() {
        // Returns 0 when the store is not open, which callers cannot tell apart from a stored 0.
        long result = 0;

        if (preferences != null) {
            result = preferences.getLong(LAST_QUERY_INBOX_TIME, 0);
        } else {
            // Clearing the flag lets a later initialize call open the preferences again.
            initialized.set(false);
        }
        return result;
    }

    /**
     * Get last chat setting query time.
     * @return the last chat setting query time.
     */
    public long getChatSettingLastQueryTime() {
        long result = 0;
        if (preferences == null) {
            initialized.set(false);
        } else {
            result = preferences.getLong(CHAT_SET_LAST_QUERY_TIME, 0);
        }
        return result;
    }
    /**
     * Clear the preference
     */
    public void clear() {
        if (preferences != null) {
            // Removes both stored times and any other key in this file; apply() writes in the
            // background.
            preferences.edit().clear().apply();
        }
    }

    /**
     * Update the last query inbox time.
     * @param time Time.
     */
    public void setLastQueryInboxTime(long time) {
        if (preferences != null) {
            // apply() persists in the background, but the new value is readable at once.
            preferences.edit().putLong(LAST_QUERY_INBOX_TIME, time).apply();
        } else {
            initialized.set(false);
        }
    }


    /**
     * Update last chat setting query time
     * @param time Time.
     */
    public void setChatSettingLastQueryTime(long time) {
        if (preferences == null) {
            initialized.set(false);
        } else {
            preferences.edit().putLong(CHAT_SET_LAST_QUERY_TIME, time).apply();
        }
    }
}
