/*
 * Persists player settings (cache and download directories, maximum cache size, an auto-save flag
 * and a maximum cache count) in a private SharedPreferences file, shared through one process-wide
 * instance from getInstance. Each setter validates its input, updates the in-memory field and
 * commits the value synchronously. Each getter reads the stored value and falls back to the
 * in-memory field, or for the cache count to the constant, when nothing has been stored yet.
 * clearCache resolves the directory through getCachePath and deletes the entries it lists.
 */
package com.baidu.music.player;

import android.content.Context;
import android.content.SharedPreferences.Editor;

import com.baidu.i.FileUtils;
import com.baidu.i.StringUtils;
import com.baidu.music.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class Configuration {
    private static final String TAG = "Configuration";

    /**
     * 15 * 1024 * 1024 = 15,728,640; used only as the fallback for getMaxCacheSize until
     * setCacheSize stores a value.
     */
    private static final long DEFAULT_CACHE_SIZE = 15 * 1024 * 1024;
    private static final String DEFAULT_CACHE_PATH = "/sdcard/baidu/musicsdk/cache/music/";
    private static final String DEFAULT_SAVE_PATH = "/sdcard/baidu/musicsdk/download/music/";
    private static final boolean DEFAULT_AUTO_SAVE = false; 
    private static final int MAX_CACHE_NUMBER = 1; //设置最大缓存数，默认是1个

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed object
     * published by another thread.
     */
    private static volatile Configuration mInstance = null;
    private final String PLAYERSETTINGS_PREFREENCE = "configuration";
    private final String PLAYERSETTINGS_AUTO_SAVE = "auto_save";
    private final String PLAYERSETTINGS_SAVE_PATH = "save_path";
    private final String PLAYERSETTINGS_CACHE_PATH = "cache_path";
    private final String PLAYERSETTINGS_MAX_CACHE_NUMBER = "max_cache_number";
    private final String PLAYERSETTINGS_MAX_CACHE_SIZE = "max_cache_size";

    private Context mContext;
    private String cachePath = DEFAULT_CACHE_PATH;
    private String savePath = DEFAULT_SAVE_PATH;
    private long cacheSize = DEFAULT_CACHE_SIZE;
    private boolean autoSave = DEFAULT_AUTO_SAVE;
    
    public Configuration(Context context) {
        mContext = context;
    }
    
    /**
     * Double-checked locking: once the instance exists the lock is skipped. The Context from the
     * first call is kept for the life of the process, and contexts passed to later calls are
     * ignored.
     */
    public static Configuration getInstance(Context context) {
        if (mInstance != null) {
            return mInstance;
        }
        synchronized(Configuration. class) {
            if (mInstance == null) {
                mInstance = new Configuration(context);
            }
        }
        return mInstance;
    }

    public void setCachePath(String filePath) throws FileNotFoundException {
        if (StringUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("cache path can not be empty");
        }

        // Normalizes to a trailing separator so stored paths can be joined directly with file
        // names, e.g. "/sdcard/music" becomes "/sdcard/music/" while "/sdcard/music/" is kept as
        // is.
        String path = filePath.endsWith(File.separator) ? filePath : filePath + File.separator;
        // Validation runs on the normalized path, but the exception message reports the caller's
        // original string.
        if (!FileUtils.isValidPath(path)) {
            throw new FileNotFoundException("cachePath : " + filePath + " not found ");
        }
        cachePath = path;
        Editor editor = mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE).edit();
        editor.putString(PLAYERSETTINGS_CACHE_PATH, cachePath);
        // commit() writes synchronously on the calling thread, so a getter called right afterwards
        // reads the new value.
        editor.commit();
    }

    public String getCachePath() {
    	// mkdirs also creates any missing parent directories. The path is returned even if
    	// creation fails.
    	final String mpath = mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE).getString(PLAYERSETTINGS_CACHE_PATH, cachePath);
    	File mcacheFile = new File(mpath);
    	if(!mcacheFile.exists()){
    		mcacheFile.mkdirs();
    	}
        return mpath;
    }
    
    public void setSavePath(String filePath) throws FileNotFoundException {
        if (StringUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("save path can not be empty");
        }

        String path = filePath.endsWith(File.separator) ? filePath : filePath + File.separator;

        LogUtil.d(TAG, "savepath = " + filePath);
        if (!FileUtils.isValidPath(path)) {
            throw new FileNotFoundException("savePath : " + filePath + " not found ");
        }
        savePath = path;
        Editor editor = mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE).edit();
        editor.putString(PLAYERSETTINGS_SAVE_PATH, savePath);
        editor.commit();
    }
    
    /**
     * Unlike getCachePath, this does not create the directory, so the returned path may not exist
     * yet.
     */
    public String getSavePath() {
        return mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE)
                .getString(PLAYERSETTINGS_SAVE_PATH, savePath);
    }
    
    public void setCacheSize(long value) {
        // Only negative values are rejected, so zero is accepted and stored.
        if (value < 0 ) {
            throw new IllegalArgumentException("cache size must greatter than zero");
        }
        cacheSize = value;
        Editor editor = mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE).edit();
        editor.putLong(PLAYERSETTINGS_MAX_CACHE_SIZE, cacheSize);
        editor.commit();
    }

    public long getMaxCacheSize() {
        return mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE)
                .getLong(PLAYERSETTINGS_MAX_CACHE_SIZE, cacheSize);
    }

    public void setAutoSave(boolean isAutoSave) {
        autoSave = isAutoSave;
        Editor editor = mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PLAYERSETTINGS_AUTO_SAVE, autoSave);
        editor.commit();
    }

    public boolean isAutoSave() {
        return mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE)
                .getBoolean(PLAYERSETTINGS_AUTO_SAVE, autoSave);
    }
    
    public int getMaxCacheNumber() {
        return mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE)
                .getInt(PLAYERSETTINGS_MAX_CACHE_NUMBER, MAX_CACHE_NUMBER);
    }
    
    /**
     * No range check and no in-memory field: the value goes straight to preferences, and
     * getMaxCacheNumber returns 1 until this is first called.
     */
    public void setMaxCacheNumber(int max) {
        Editor editor = mContext.getSharedPreferences(PLAYERSETTINGS_PREFREENCE, Context.MODE_PRIVATE).edit();
        editor.putInt(PLAYERSETTINGS_MAX_CACHE_NUMBER, max);
        editor.commit();
    }
    
    /**
     * Only the direct entries of the cache directory are deleted; File.delete fails on a directory
     * that still holds files, so non-empty subdirectories remain, and individual delete failures
     * are ignored.
     */
    public void clearCache(){
    	String cacheDir = getCachePath();
    	File dirfiles = new File(cacheDir);
    	File[] files = dirfiles.listFiles();
    	// listFiles() returns null when the directory could not be created or read
    	if (files == null) {
    		return;
    	}
    	
    	for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
    }
}
