/*
 * Stores string settings as key:value lines in a private file under the app's files directory,
 * through a process-wide singleton. writeConfig appends one line, while both writeBatchConfig
 * overloads replace the whole file. readConfig re-parses the file through loadConfig on every
 * call. Static helpers build default music, lyric and download paths on external storage.
 */
package com.baidu.music.helper;

import android.content.Context;
import android.os.Environment;

import com.baidu.music.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 配置文件，做持久化处理，用文件来存储。 配置文件形式 key:value
 * 
 */
public class ConfigurationHelper {

    private static final String TAG = "Configuration";
    
    private static final char SEPERATOR = ':';
    
    private static final String DIR_DOWNLOAD = "/download";  //default
    private static final String DIR_MUSIC = "/baidu/music";  //default
    private static final String DIR_LYRIC = "/lyric";  // default;
    
    private Context mContext;
    private static ConfigurationHelper mInstance = null;
    private String mConfigFilename;

    private ConfigurationHelper(Context context) {
        mContext = context;
        mConfigFilename = mContext.getFilesDir().getAbsolutePath() + File.separator + "baidumusic_config";
    }

    /**
     * The context from the first call is kept for the singleton's lifetime; contexts passed to
     * later calls are ignored.
     */
    public static synchronized ConfigurationHelper getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new ConfigurationHelper(context);
        }
        return mInstance;
    }

    private boolean isFileExsit(String filePath) {
        File file = new File(filePath);

        return file.exists();
    }

    private boolean createFile(String filePath) throws IOException {
        File file = new File(mConfigFilename);

        return file.createNewFile();
    }
       
    /**
     * 写配置 单key单value
     * @param key
     * @param value
     * @throws IOException 
     */
    public void writeConfig(String key, String value) throws IOException {
        // Create-then-append keeps earlier lines; writing the same key twice leaves both lines,
        // and loadConfig keeps the later one because HashMap.put overwrites.
        if (!isFileExsit(mConfigFilename)) {
            createFile(mConfigFilename);
        }

        BufferedWriter writer = new BufferedWriter(new FileWriter(mConfigFilename, true));
        writer.write(key + SEPERATOR + value + "\n");
        writer.close();
    }
    
    /**
     * 写配置
     * 
     * @param config 一次性吧map写入
     * @throws IOException 
     */
    public void writeBatchConfig(Map<String, String> config) throws IOException {
        // A null map is only logged, and the file is left untouched.
        if (config == null) {
            LogUtil.d(TAG, "illegal params.");
            return;
        }

        if (!isFileExsit(mConfigFilename)) {
            createFile(mConfigFilename);
        }

        // Without the append flag the file is truncated, so afterwards it holds exactly this map's
        // entries; an empty map leaves an empty file.
        BufferedWriter writer = new BufferedWriter(new FileWriter(mConfigFilename));

        for (String key : config.keySet()) {
            writer.write(key + SEPERATOR + config.get(key) + "\n");
        }

        writer.close();
    }
    
    public void writeBatchConfig(String[] key, String[] value) throws IOException {
        // Null or mismatched arrays are rejected before the file is opened, so the old contents
        // survive.
        if (key == null || value == null || key.length != value.length) {
            LogUtil.d(TAG, "illegal params.");
            return;
        }

        if (!isFileExsit(mConfigFilename)) {
            createFile(mConfigFilename);
        }

        BufferedWriter writer = new BufferedWriter(new FileWriter(mConfigFilename));

        for (int i = 0; i < key.length; i++) {
            // The first null key ends the write and pairs after it are dropped, although the file
            // has already been truncated.
            if (null == key[i]) {
                break;
            }

            writer.write(key[i] + SEPERATOR + value[i] + "\n");
        }

        writer.close();
    }

    /**
     * 读取配置项
     * 
     * @return key对应的配置值
     */
    public String readConfig(String key) {

        // Reloads on every call so values from either writer are visible at once; the result is
        // null when the file is missing or unreadable.
        mConfig = loadConfig();
        if (null == mConfig) {
            return null;
        }

        return mConfig.get(key);
    }
    
    private Map<String, String> loadConfig() {
        Map<String, String> configurations = null;

        if (isFileExsit(mConfigFilename)) {
            configurations = new HashMap<String, String>();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(mConfigFilename));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Splits at the first ':' only, so a value may itself contain colons: "a:b:c"
                    // gives key "a" and value "b:c".
                    int index = line.indexOf(SEPERATOR);
                    String key = line.substring(0, index);
                    String value = line.substring(index + 1);

                    configurations.put(key, value);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // donothing
                    }
                }
            }
        }

        // Null when no file exists, unlike an existing empty file, which yields an empty map.
        return configurations;
    }
    
    /**
     * Holds the map from the latest readConfig call; it is replaced each time rather than reused
     * as a cache.
     */
    private Map<String, String> mConfig;
    
    /**
     * 获取音乐下载的基本路径
     * 
     * @return
     */
    public static String getMusicBasePath() {
        // The external storage root plus "/baidu/music"; the lyric and download paths append
        // "/lyric" and "/download" to it.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + DIR_MUSIC;
    }

    /**
     * 获取默认的歌词存储路径
     * 
     * @return
     */
    public static String getDefaultLyricPath() {
        return getMusicBasePath() + DIR_LYRIC;
    }

    /**
     * 获取默认音乐下载路径
     * 
     * @return
     */
    public static String getDefaultDownloadPath() {
        return getMusicBasePath() + DIR_DOWNLOAD;
    }
    
}
