/*
 * Only holds a nested callback interface with one no-argument reset method.
 */
package com.baidu.image.widget.video;

/**
 * 播放重置: 播放器停下后由宿主重新设置视频源再播放
 */
public class VideoPlayback {

    public interface ResetListener {
        void onReset();
    }
}
