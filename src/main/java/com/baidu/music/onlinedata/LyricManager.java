/*
 * Downloads a lyric file for a song. downloadLyricSync first checks the title and directory, then
 * asks SearchManager for a lyric URL. It then streams that URL through NetClient into a .lrc file,
 * and records the outcome as one of the STATE_ constants in a State object. downloadLyricAsync
 * runs the same work as a LyricDownloadJob on DataRequestThreadPool. One shared instance is
 * created through the synchronized getInstance.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.FileSystemUtils;
import com.baidu.i.g;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.net.MIMEException;
import com.baidu.music.net.NetClient;
import com.baidu.music.util.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 歌词下载：按歌名（和歌手）搜索歌词地址，下载到指定目录
 */
public class LyricManager {
    private static final String TAG = "LyricManager";
    /**
     * 下载成功
     */
    public static final int STATE_SUCCESS = 0;
    /**
     * 参数不合法
     */
    public static final int STATE_INVALID_PARAMS = 1;
    /**
     * 没有找到歌词
     */
    public static final int STATE_NOT_FOUND = 2;
    /**
     * 下载失败
     */
    public static final int STATE_DOWNLOAD_FAILED = 3;

    /**
     * Created on the first getInstance call with that call's context; contexts passed later are
     * ignored.
     */
    private static LyricManager instance;
    private final Context mContext;

    public interface LyricDownloadListener {
        public void onDownloaded(int state, String lyricPath, String musicTitle, String artist);
    }

    /**
     * 一次下载的结果状态
     */
    public class State {
        /**
         * Starts as STATE_SUCCESS, so a State that is read before any download reports 0.
         */
        private int mState = STATE_SUCCESS;

        public int getState() {
            return mState;
        }

        void setState(int state) {
            mState = state;
        }
    }

    private LyricManager(Context context) {
        mContext = context;
    }

    protected static synchronized LyricManager getInstance(Context context) {
        if (instance == null) {
            instance = new LyricManager(context);
        }
        return instance;
    }

    /**
     * 异步下载歌词，结束后在主线程回调 listener
     */
    public void downloadLyricAsync(String musicTitle, String artist, String dirPath,
            LyricDownloadListener listener) {
        DataRequestThreadPool.submit(new LyricDownloadJob(this, musicTitle, artist, dirPath, listener));
    }

    /**
     * 下载歌词到 dirPath，文件名为 "歌名-歌手.lrc"，返回文件路径；失败时返回 null，原因记在 state 中
     */
    @SuppressWarnings("deprecation")
    String downloadLyricSync(String musicTitle, String artist, String dirPath, State state) {
        // A title for which g.a is true, or a directory that ensureWritableDir rejects, stops the
        // work before any search.
        if (g.a(musicTitle) || !FileSystemUtils.ensureWritableDir(dirPath)) {
            state.setState(STATE_INVALID_PARAMS);
            return null;
        }
        String url = SearchManager.getSearchManagerInstance(mContext).searchLyricSync(musicTitle, artist);
        if (g.a(url)) {
            state.setState(STATE_NOT_FOUND);
            return null;
        }
        // With title "Song" and artist "Ann" the name is "Song-Ann". When g.a(artist) is true it
        // is just "Song". Invalid characters are stripped from the name only, never from dirPath.
        String name = g.a(artist) ? musicTitle : musicTitle + "-" + artist;
        String path = new File(dirPath, FileSystemUtils.removeInvalidFileNameChars(name) + ".lrc").getPath();
        try {
            // A null mimeType accepts any content type. A null result from saveStream counts as a
            // failed download.
            String saved = FileSystemUtils.saveStream(NetClient.getStreamFromUrl(mContext, url, null), path);
            state.setState(saved != null ? STATE_SUCCESS : STATE_DOWNLOAD_FAILED);
            return saved;
        } catch (IOException e) {
            LogUtil.d(TAG, "downloadLyricSync " + url + " : " + e);
        } catch (MIMEException e) {
            LogUtil.d(TAG, "downloadLyricSync " + url + " : " + e);
        }
        // Both exception types end here with the failed state.
        state.setState(STATE_DOWNLOAD_FAILED);
        return null;
    }
}
