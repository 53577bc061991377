package com.baidu.image.videoutils;

/**
 * Receives progress updates. MergeMediaFileCallback rescales the progress of several steps into
 * one range.
 */
public interface IProcessCallback {
    /**
     * @param percent 总进度(从0到100)
     */
    void onProcess(int percent);
}
