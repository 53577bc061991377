package com.baidu.video.processing.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.baidu.video.processing.model.VideoEditModel;
import com.baidu.video.processing.model.VideoPart;
import com.baidu.video.processing.model.VideoStickersInfo;
import com.baidu.video.processing.mosaic.VideoStickerView;
import com.baidu.video.processing.player.opengl.PhotoImage;
import com.baidu.video.processing.player.opengl.PhotoView;

/**
 * Plays a part from its extracted frames, without sound: a NoAudioPlayer keeps the clock, and the
 * frame for the clock is drawn on the PhotoView with its stickers over it.
 */
public class FramePlayer implements MediaAudioPlayer.PlayerListener, Runnable {
    final PhotoView photoView;
    private final NoAudioPlayer clock = new NoAudioPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPart videoPart;
    private VideoStickerView stickerView;
    private ImageView playButton;
    private boolean autoPlay;
    private boolean looping;
    private float startPosition;
    private int drawnIndex = -1;

    public FramePlayer(PhotoView photoView) {
        this.photoView = photoView;
        clock.setListener(this);
    }

    public void setStickerView(VideoStickerView stickerView) {
        this.stickerView = stickerView;
    }

    public void setVideoPart(VideoPart videoPart) {
        this.videoPart = videoPart;
        clock.setVideoPart(videoPart);
    }

    public void setPlayButton(ImageView playButton) {
        this.playButton = playButton;
    }

    public void setSize(int width, int height) {
        photoView.setVideoSize(width, height);
        photoView.requestLayout();
        stickerView.setSize(width, height);
    }

    public void setStickerManager(VideoStickersInfo stickersInfo) {
        stickerView.setStickersInfo(stickersInfo);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The frames play without the song the model names, so nothing is kept.
     */
    public void setEditModel(VideoEditModel editModel) {
    }

    /**
     * Where prepare() puts the clock, as a fraction of the duration.
     */
    public void setStartPosition(float startPosition) {
        this.startPosition = startPosition;
    }

    public void prepare() {
        seekTo((int) (startPosition * clock.getDuration()));
        if (autoPlay) {
            start();
        }
    }

    /**
     * Start time of a frame: frame 15 of 30 in 3000 ms gives 1500.
     */
    public int getFramePosition(int frame) {
        return (int) ((double) frame * clock.getDuration() / videoPart.getFrameCount());
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    public void seekTo(int msec) {
        clock.seekTo(msec);
        drawFrame(toFrameIndex(msec));
    }

    public void start() {
        clock.play();
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void pause() {
        clock.pause();
        handler.removeCallbacks(this);
    }

    public void release() {
        pause();
        photoView.queueRunnable(new Runnable() {
            @Override
            public void run() {
                photoView.setPhoto(null, false);
            }
        });
    }

    /**
     * Draws the frame for the clock while playing, then comes back at the next frame's start.
     */
    @Override
    public void run() {
        if (!clock.isPlaying()) {
            return;
        }
        int index = toFrameIndex(clock.getCurrentPosition());
        if (index != drawnIndex) {
            drawFrame(index);
        }
        long delay = getFramePosition(index + 1) - clock.getCurrentPosition();
        handler.postDelayed(this, Math.max(delay, 1));
    }

    private int toFrameIndex(int msec) {
        int frameCount = videoPart.getFrameCount();
        int duration = clock.getDuration();
        int index = duration > 0 ? (int) ((long) msec * frameCount / duration) : 0;
        return Math.max(0, Math.min(index, frameCount - 1));
    }

    private void drawFrame(final int index) {
        drawnIndex = index;
        final String path = videoPart.getFramePath(index);
        // The frame is decoded and uploaded on the renderer's thread; a frame not extracted yet
        // leaves the last one on screen.
        photoView.queueRunnable(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    photoView.setPhoto(PhotoImage.create(bitmap), false);
                }
            }
        });
        if (stickerView != null) {
            stickerView.setDrawIndex(index);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(this);
        if (looping) {
            seekTo(0);
            start();
        } else if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onProgress(int position, int duration) {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }
}
