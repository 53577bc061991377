package com.baidu.image.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.VideoProtocol;
import com.baidu.image.widget.video.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers between the app's video models and the player, and for a video's cover frame.
 */
public class VideoUtils {

    /**
     * Builds what the player needs to play a video picture: its url and length from the video
     * part, its size, title and thumbnail from the picture.
     */
    public static VideoInfo toVideoInfo(PicProtocol pic) {
        VideoInfo info = new VideoInfo();
        VideoProtocol video = pic.getVideo();
        if (video != null) {
            info.setUrl(video.getVideoUrl());
            info.setDuration(video.getDuration());
        }
        info.setTitle(pic.getTitle());
        info.setWidth(pic.getWidth());
        info.setHeight(pic.getHeight());
        info.setThumbnailUrl(pic.getThumbnailUrl());
        return info;
    }

    /**
     * Saves the first frame of a local video, scaled by scale (1 keeps its size), as a JPEG in the
     * image cache and returns the file's path, or null when no frame can be read or written.
     */
    public static String extractVideoCover(String videoPath, float scale) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            retriever.setDataSource(videoPath);
            frame = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            Logger.errorWithStack("VideoUtils", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.errorWithStack("VideoUtils", e);
            }
        }
        if (frame == null) {
            return null;
        }
        if (scale != 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(1, (int) (frame.getWidth() * scale)),
                    Math.max(1, (int) (frame.getHeight() * scale)), true);
            if (scaled != frame) {
                frame.recycle();
                frame = scaled;
            }
        }
        File dir = FileOperationUtils.getImageCacheDir();
        dir.mkdirs();
        File cover = new File(dir, "cover_" + Math.abs(videoPath.hashCode()) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(cover);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return cover.getAbsolutePath();
        } catch (IOException e) {
            Logger.errorWithStack("VideoUtils", e);
            return null;
        } finally {
            frame.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.errorWithStack("VideoUtils", e);
                }
            }
        }
    }
}
