package com.baidu.image.framework.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.image.framework.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wraps one private preferences file; init() must run first, or every other method dereferences a
 * null preferences.
 */
public class BaseSharedPreferenceManager {

    protected SharedPreferences preferences;

    public void init(String preferenceFileName, Context context) {
        // Only the first init() takes effect; later calls with another file name are ignored.
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        }
    }
    
    /**
     * Saves a string value to settings. This method is used to store all the general information about a specific entity.
     * 
     * @param key the key for the data
     * @param value the value of the data
     * 
     * @return true if successful, otherwise false
     */
    public boolean putString(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();

        editor.putString(key, value);

        // commit() writes synchronously and returns whether the write succeeded; each put is its
        // own write.
        return editor.commit();
    }

    /**
     * Saves a long value to settings. This method is used to store all the general information about a specific entity.
     * 
     * @param key the key for the data
     * @param value the value of the data
     * 
     * @return true if successful, otherwise false
     */
    public boolean putLong(String key, long value) {
        SharedPreferences.Editor editor = this.preferences.edit();

        editor.putLong(key, value);

        return editor.commit();
    }

    /**
     * Saves an int value to settings. This method is used to store all the general information about a specific entity.
     * 
     * @param key the key for the data
     * @param value the value of the data
     * 
     * @return true if successful, otherwise false
     */
    public boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = this.preferences.edit();

        editor.putInt(key, value);

        return editor.commit();
    }
    
    /**
     * Saves a boolean value to settings. This method is used to store all the general information about a specific entity.
     * 
     * @param key the key for the data
     * @param value the value of the data
     * 
     * @return true if successful, otherwise false
     */
    public boolean putBoolean(String key, boolean value) {

        SharedPreferences.Editor editor = this.preferences.edit();

        editor.putBoolean(key, value);

        return editor.commit();
    }

    /** Saves a string set to shared preference.
     */
    public boolean putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putStringSet(key, value);
        return editor.commit();
    }

    /**
     * Gets string set from shared preference.
     */
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> result = defValues;
        try {
            // Android's returned set must not be modified by callers; copy it before changing.
            result = this.preferences.getStringSet(key, defValues);
        }
        catch (Exception e) {
            Logger.errorWithStack("BaseSharedPreferenceManager", e);
        }
        return result;
    }

    /**
     * Gets string set from shared preference with a default value set.
     */
    public Set<String> getStringSet(String key) {
        // A fresh empty set per call, so a missing key never yields null.
        Set<String> result = new HashSet<String>();
        try {
            result = this.preferences.getStringSet(key, result);
        }
        catch (Exception e) {
            Logger.errorWithStack("BaseSharedPreferenceManager", e);
        }
        return result;
    }

    /**
     * Gets a string value from settings. This method is used to get all the settings for a specific entity.
     * 
     * @param key the key of the data
     * 
     * @return the string data
     */
    public String getString(String key) {
        // A missing key yields "", not null.
        return getStringWithDefault(key, "");
    }

    /**
     * Gets a string value from settings. This method is used to get all the settings for a specific entity.
     * 
     * @param key the key of the data
     * @param defaultValue the default string value
     * 
     * @return the string data
     * 
     */
    public String getStringWithDefault(String key, String defaultValue) {
        String result = defaultValue;
        try {
            // A key stored with putInt or putLong fails here and falls back to the default.
            result = this.preferences.getString(key, defaultValue);
        }
        catch (Exception e) {
            Logger.errorWithStack("BaseSharedPreferenceManager", e);
        }
        return result;
    }

    /**
     * Gets a long value from settings. This method is used to get all the settings for a specific entity.
     * 
     * @param key the key of the data
     * 
     * @return the long value
     */
    public long getLong(String key) {
        // A missing or wrong-typed key gives 0, indistinguishable from a stored 0.
        return getLongWithDefault(key, 0);
    }

    /**
     * Gets a long value from settings. This method is used to get all the settings for a specific entity.
     * 
     * @param key the key of the data
     * @param defaultValue the default long value
     * 
     * @return the long value
     * 
     */
    public long getLongWithDefault(String key, long defaultValue) {
        long result = defaultValue;
        try {
            result = this.preferences.getLong(key, defaultValue);
        }
        catch (Exception e) {
            Logger.errorWithStack("BaseSharedPreferenceManager", e);
        }
        return result;
    }

    /**
     * Gets a boolean value from settings. This method is used to get all the settings for a specific entity.
     * 
     * @param key the key of the data
     * 
     * @return the boolean value
     */
    public boolean getBoolean(String key) {
        // A missing or wrong-typed key gives false.
        return getBooleanWithDefault(key, false);
    }

    /**
     * Gets a boolean value from settings. This method is used to get all the settings for a specific entity.
     * 
     * @param key the key of the data
     * @param defaultValue the default boolean value
     * 
     * @return the boolean value
     */
    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            result = this.preferences.getBoolean(key, defaultValue);
        }
        catch (Exception e) {
            Logger.errorWithStack("BaseSharedPreferenceManager", e);
        }
        return result;
    }

    /**
     * Gets an int value from settings. This method is used to get all the settings for a specific entity.
     * 
     * @param key the key of the data
     * 
     * @return the int value
     */
    public int getInt(String key) {
        // A missing or wrong-typed key gives 0.
        return getIntWithDefault(key, 0);
    }

    /**
     * Gets an int value from settings. This method is used to get all the settings for a specific entity.
     * 
     * @param key the key of the data
     * @param defaultValue the default int value
     * 
     * @return the int value
     */
    public int getIntWithDefault(String key, int defaultValue) {
        int result = defaultValue;
        try {
            result = this.preferences.getInt(key, defaultValue);
        }
        catch (Exception e) {
            Logger.errorWithStack("BaseSharedPreferenceManager", e);
        }
        return result;
    }

    /**
     * Gets all values in the shared preference.
     * @return all stored key-value pairs
     */
    public Map<String, ?> getAll() {
        // No try/catch here; values come back with their stored types mixed.
        return this.preferences.getAll();
    }

    /**
     * Removes a string value from settings. This method is used to remove the settings for a specific entity.
     * 
     * @param key the key of the data
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove(key);
        // The commit result is ignored, so a failed removal goes unreported.
        editor.commit();
    }

    /**
     * Put a HashMap to settings. Null values are stored as empty strings.
     * 
     * @param intents the entries to store
     * 
     */
    public void putAll(HashMap<String, String> intents) {
        // Each entry is committed separately: n entries mean n disk writes, and a failure midway
        // leaves earlier entries written.
        for (Map.Entry<String, String> e : intents.entrySet()) {
            String key = e.getKey();
            String value = e.getValue();
            // Null becomes "", so reading it back returns "" instead of the caller's default.
            if (value == null) {
                value = "";
            }
            putString(key, value);
        }
    }
    
    /**
     * Remove a List from settings. This method is used to remove the settings for a specific entity.
     * 
     * @param keySet the keys of the data
     */
    public void removeAll(List<String> keySet) {
        // One commit per key, as in putAll().
        for (String key : keySet) {
            remove(key);
        }
    }
}
