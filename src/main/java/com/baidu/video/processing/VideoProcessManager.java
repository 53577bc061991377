package com.baidu.video.processing;

import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.model.VideoEditModel;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.model.VideoStickersInfo;

/**
 * The edit of the current video as the upload and cover screens read it. Everything is kept in
 * ProcessingState, so the editing screens and workers see the same part, stickers and music.
 */
public class VideoProcessManager {

    public static VideoPart getVideoPart() {
        return ProcessingState.getCurrentPart();
    }

    /**
     * A new part starts with no stickers.
     */
    public static void setVideoPart(VideoPart part) {
        if (!ProcessingState.isCurrentPart(part)) {
            ProcessingState.setStickersInfo(new VideoStickersInfo());
        }
        ProcessingState.setCurrentPart(part);
    }

    /**
     * Null until a song is picked for the video; the song is kept as its JSON.
     */
    public static VideoEditModel getEditModel() {
        AudioInfo audio = ProcessingState.getModelInfo();
        if (audio == null) {
            return null;
        }
        VideoEditModel model = new VideoEditModel();
        model.songJson = audio.songJson;
        return model;
    }

    /**
     * The share of the music in the mix with the video's own sound.
     */
    public static float getFraction() {
        return ProcessingState.getRatio();
    }

    public static VideoStickersInfo getStickerInfo() {
        if (ProcessingState.getStickersInfo() == null) {
            ProcessingState.setStickersInfo(new VideoStickersInfo());
        }
        return ProcessingState.getStickersInfo();
    }

    /**
     * No video effect is applied by the editing screens of this build, so the count stays 0.
     */
    public static int getEffectCount() {
        return 0;
    }

    /**
     * Where the cover slider starts, as a fraction of the track.
     */
    public static float getInitialPosition() {
        return 0f;
    }
}
