/*
 * Holds one download-table row in memory. update copies every column into the fields in a single
 * call, the getters read them back, and getFullPath joins the directory, name and extension. The
 * public fields bitrate, mIsHD, mIsLossless, mMusic, mData, isPending and isRunning are not
 * written by update and keep whatever callers set.
 */
package com.baidu.music.model;

import java.io.File;

/**
 * 下载表中的一条下载记录及其运行状态。mDownloadStatus：190 等待，192 下载中，200/201 完成，其余为失败或暂停
 */
public class DownloadEntry {
    /**
     * 下载表的行 id
     */
    public int mId;
    public long mMusicId;
    public String bitrate;
    public boolean mIsHD;
    public boolean mIsLossless;
    public Music mMusic;
    public String mUrl;
    public String mUrlDigest;
    /**
     * 已下载文件的路径（表中 _data 列）
     */
    public String mData;
    public String mFileName;
    public String mPostFix;
    public long mCurrentBytes;
    public long mTotalBytes;
    public int mDownloadStatus;
    public boolean isPending;
    public boolean isRunning;

    private String mTrackTitle;
    private String mArtist;
    private String mAlbum;
    private String mSingerImage;
    private String mLyricUrl;
    private String mSavePath;
    private String mSaveName;
    private String mMusicVersion;
    private long mAddedTime;
    private long mLastMod;
    private int mVisibility;
    private int mControl;
    private boolean mScanned;

    /**
     * 参数顺序与下载表的列一致
     */
    public void update(int id, String url, String urlDigest, String trackTitle, String artist,
            String album, String singerImage, String lyricUrl, String savePath, String fileName,
            String saveName, String postFix, long addedTime, long lastMod, int visibility,
            int control, int status, long currentBytes, long totalBytes, boolean scanned,
            long musicId) {
        // update overwrites every column field, so a caller changing one column must pass the
        // current values of all the others.
        mId = id;
        mUrl = url;
        mUrlDigest = urlDigest;
        mTrackTitle = trackTitle;
        mArtist = artist;
        mAlbum = album;
        mSingerImage = singerImage;
        mLyricUrl = lyricUrl;
        mSavePath = savePath;
        mFileName = fileName;
        mSaveName = saveName;
        mPostFix = postFix;
        mAddedTime = addedTime;
        mLastMod = lastMod;
        mVisibility = visibility;
        mControl = control;
        mDownloadStatus = status;
        mCurrentBytes = currentBytes;
        mTotalBytes = totalBytes;
        mScanned = scanned;
        mMusicId = musicId;
    }

    public long getMusicId() {
        return mMusicId;
    }

    public String getMusicVersion() {
        return mMusicVersion;
    }

    public String getTrackTitle() {
        return mTrackTitle;
    }

    public String getArtist() {
        return mArtist;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getPostFix() {
        return mPostFix;
    }

    /**
     * 下载中的临时文件名（不含目录）
     */
    public String getSaveName() {
        return mSaveName;
    }

    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    /**
     * 下载文件的完整路径：保存目录/文件名.后缀
     */
    public String getFullPath() {
        // Example: savePath /sdcard/music, fileName song and postFix mp3 give
        // /sdcard/music/song.mp3. A null part appears as the text null, and a savePath that ends
        // in a separator doubles it.
        return mSavePath + File.separator + mFileName + "." + mPostFix;
    }
}
