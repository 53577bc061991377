package com.baidu.video.processing.util;

import com.baidu.image.utils.FileOperationUtils;
import com.baidu.video.processing.model.VideoPart;

import java.io.File;

/**
 * Where the files made while editing a video part go: its extracted frames, its extracted audio
 * and the voice recorded over it. Each part gets its own folders, keyed by its cache key.
 */
public class CacheManager {
    private static CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * The part's own working folder; its audio folder lies inside.
     */
    public String getPartCacheDir(VideoPart part) {
        return FileOperationUtils.getVideoProcessDir(part.getCacheKey());
    }

    public String getFramesDir(VideoPart part) {
        return FileOperationUtils.getVideoFrameDir(part.getCacheKey());
    }

    public String getAudioDir(VideoPart part) {
        String dir = new File(getPartCacheDir(part), "audio").getAbsolutePath();
        FileOperationUtils.ensureDir(dir);
        return dir;
    }

    public String getRecordPath(VideoPart part) {
        return new File(getAudioDir(part), "record.mp3").getAbsolutePath();
    }

    public void clearCache(VideoPart part) {
        new ClearCacheOperation(this, part).execute();
    }
}
