package com.baidu.video.processing.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.image.framework.utils.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Same contract as MediaAudioPlayer, backed by IjkMediaPlayer. open() waits for preparation to finish
 * before returning, except on a thread with a looper: the player posts its callbacks to that looper,
 * so there open() returns at once and the prepared callback arrives later.
 */
public class IjkPlayer implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {
    private IjkMediaPlayer mediaPlayer;
    private boolean playing;

    private String dataSource;
    private IjkListener listener;
    private Handler handler = new IjkProgressHandler(this);
    volatile boolean prepared = false;

    public void setListener(IjkListener listener) {
        this.listener = listener;
    }

    public void open(String dataSource) {
        if (!TextUtils.equals(this.dataSource, dataSource)) {
            reset();
            this.dataSource = dataSource;
            this.mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);

            // mediacodec 0 keeps decoding off the hardware MediaCodec path.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            // With start-on-prepared 0, the player does not start by itself once prepared, so only
            // play() starts it and sets the playing flag.
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 1);

            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

            try {
                // The options above must already be set when preparation starts. Errors from these
                // calls are printed and the player is reset.
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                prepareSync();
            } catch (Exception e) {
                e.printStackTrace();
                reset();
            }
        }
    }

    // Starts preparing and blocks until the prepared callback has fired
    private void prepareSync() {
        long now = System.currentTimeMillis();
        // Cleared before the new listener is installed, so a true value left from a previous
        // source cannot end the wait.
        prepared = false;
        mediaPlayer.setOnPreparedListener(new IjkPrepareListener(this));
        mediaPlayer.h();
        // Polls every 10 ms and blocks the calling thread. An interrupt is printed and the wait
        // continues; the prepared or error callback sets the flag that ends it. A thread with a
        // looper does not wait, as that looper is where the player delivers those callbacks.
        while (true) {
            if (prepared || Looper.myLooper() != null) {
                break;
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        long nowNow = System.currentTimeMillis();
        Logger.debug("IjkAudioPlayer", "prepare cost:" + (nowNow - now));

    }

    public void play() {
        if (mediaPlayer != null && !playing) {
            mediaPlayer.i();
            playing = true;
            // Starts the 500 ms progress loop driven by IjkProgressHandler.
            handler.sendEmptyMessage(1);
            if (listener != null) {
                listener.onPlay();
            }
        }
    }

    public void pause() {
        Logger.logCallStack();
        if (mediaPlayer != null && playing) {
            mediaPlayer.k();
            playing = false;
            handler.removeMessages(1);
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    /**
     * Clears the source so the next open always builds a new player.
     */
    public void reset() {
        playing = false;
        dataSource = null;
        release();
    }

    public void release() {
        if (mediaPlayer != null) {
            // A throw here is printed, and the remaining release steps still run.
            try {
                mediaPlayer.j();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.n();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Mirrors MediaAudioPlayer.onError: stops the progress loop, reports position 0 first, and
        // returns true.
        playing = false;
        prepared = true;
        handler.removeMessages(1);
        if (listener != null) {
            listener.onProgress(0, getDuration());
            listener.onError(mp, what, extra);
        }
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        playing = false;
        handler.removeMessages(1);
        if (listener != null) {
            listener.onCompletion(mp);
        }
    }

    public int getDuration() {
        if (mediaPlayer != null && !TextUtils.isEmpty(dataSource)) {
            // The long value in milliseconds is narrowed to int. This only overflows above
            // 2,147,483,647 ms, which is about 24.8 days.
            return (int) mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return (int) mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Re-posts message 1 after 500 ms while playing; otherwise it cancels the loop.
     */
    void updateProgress() {
        if (mediaPlayer != null && listener != null) {
            listener.onProgress(getCurrentPosition(), getDuration());
            if (playing) {
                handler.sendEmptyMessageDelayed(1, 500);
            } else {
                handler.removeMessages(1);
            }
        } else {
            handler.removeMessages(1);
        }
    }

    /**
     * Extends the ijk completion and error callbacks with progress, play and pause events.
     */
    public static interface IjkListener extends IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {
        void onProgress(int position, int duration);

        void onPlay();

        void onPause();
    }

}
