/*
 * Wraps an Android MediaPlayer for one audio source with open, play, pause, seek and release, and
 * reports events to a single listener. play starts a loop on a Handler: message 1 calls
 * updateProgress, which reports position and duration and resends itself every 500 ms while
 * playing. pause, completion and error remove that message and end the loop. The playing flag is
 * the wrapper's own record, set only by play and cleared by pause, reset, completion and error.
 * SharedAudioPlayer is a lazily created single instance that fans each event out to many
 * listeners.
 */
package com.baidu.video.processing.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MediaAudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Null until open succeeds and again after release or a failed open; each method that uses it
     * checks for null first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Not read back from the MediaPlayer, so it can differ from the native state.
     */
    private boolean playing;

    /**
     * Cleared by reset; because TextUtils.equals(null, null) is true, open(null) on a reset player
     * does nothing.
     */
    private String dataSource;
    private PlayerListener listener;
    /**
     * A Handler built without a looper needs one on the constructing thread, and progress
     * callbacks run on that thread.
     */
    private Handler handler = new ProgressHandler(this);

    private static SharedAudioPlayer sharedInstance;

    public static SharedAudioPlayer getInstance() {
        // Created on the first call and returned on every later one.
        if (sharedInstance == null) {
            sharedInstance = new SharedAudioPlayer();
        }
        return sharedInstance;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Opening the current source again does nothing, so the prepared player keeps its position. A
     * different source releases the old player before the new one is created. prepare() blocks the
     * caller until the source is ready, and any exception from these calls is printed and the
     * player is reset.
     */
    public void open(String dataSource) {
        if (!TextUtils.equals(this.dataSource, dataSource)) {
            // Clearing playing here lets play() start the new player instead of being skipped.
            reset();
            this.dataSource = dataSource;

            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // Leaves both the player and the source null, so later calls do nothing and the
                // same source can be opened again.
                reset();
            }
        }
    }

    public void play() {
        // Prevents a second progress loop from starting on a player that is already playing.
        if (mediaPlayer != null && !playing) {
            mediaPlayer.start();
            playing = true;
            // Runs updateProgress as soon as the looper gets to it; updateProgress then
            // reschedules itself.
            handler.sendEmptyMessage(1);
            if (listener != null) {
                listener.onPlay();
            }
        }
    }

    public void pause() {
        Logger.logCallStack();
        if (mediaPlayer != null && playing) {
            mediaPlayer.pause();
            playing = false;
            // Ends the progress loop started by play.
            handler.removeMessages(1);
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    public void reset() {
        playing = false;
        dataSource = null;
        release();
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states where stopping is not
                // allowed; that is printed and release still runs.
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPlayingSource(String dataSource) {
        // Returns false whenever not playing, even if the source matches.
        return isPlaying() ? TextUtils.equals(getDataSource(), dataSource) : false;
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false;
        handler.removeMessages(1);
        if (listener != null) {
            // Position 0 goes out first, so listeners show the start before handling the error.
            listener.onProgress(0, getDuration());
            listener.onError(mp, what, extra);
        }
        // Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing the flag lets the next play() start the player again.
        playing = false;
        handler.removeMessages(1);
        if (listener != null) {
            listener.onCompletion(mp);
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    public int getDuration() {
        Logger.logCallStack();
        // With no open source it gives 0; VideoPlayController.getDuration then uses the video
        // part's own duration.
        if (mediaPlayer != null && !TextUtils.isEmpty(dataSource)) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    void updateProgress() {
        if (mediaPlayer != null && listener != null) {
            // Sends the report first, then decides: while playing the next report comes about 500
            // ms later (0, about 500, about 1000 ms); otherwise any queued message is removed.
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
     * Its listener is a broadcaster over the list, so callers use addListener and removeListener;
     * calling setListener on it would replace the broadcaster and cut every listed listener off.
     */
    public static class SharedAudioPlayer extends MediaAudioPlayer {
        private List<PlayerListener> listeners = new ArrayList<PlayerListener>();

        public SharedAudioPlayer() {
            setListener(new ListenerBroadcaster(listeners));
        }

        public void addListener(PlayerListener listener) {
            // Duplicates, judged by equals, are ignored, so a listener never gets an event twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(PlayerListener listener) {
            listeners.remove(listener);
        }

        private static class ListenerBroadcaster implements PlayerListener {
            /**
             * Holds the same list object as SharedAudioPlayer, so later adds and removes take
             * effect without a new broadcaster.
             */
            private final List<PlayerListener> listeners;

            public ListenerBroadcaster(List<PlayerListener> listeners) {
                this.listeners = listeners;
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (PlayerListener l : listeners) {
                    l.onError(mp, what, extra);
                }
                // The result is ignored, because MediaAudioPlayer.onError always returns true itself.
                return false;
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                for (PlayerListener l : listeners) {
                    l.onCompletion(mp);
                }
            }

            @Override
            public void onProgress(int position, int duration) {
                for (PlayerListener l : listeners) {
                    l.onProgress(position, duration);
                }
            }

            @Override
            public void onPlay() {
                for (PlayerListener l : listeners) {
                    l.onPlay();
                }
            }

            @Override
            public void onPause() {
                for (PlayerListener l : listeners) {
                    l.onPause();
                }
            }

        }
    }

    /**
     * Adds progress, play and pause events to MediaPlayer's completion and error callbacks.
     */
    public static interface PlayerListener extends MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        void onProgress(int position, int duration);

        void onPlay();

        void onPause();
    }
}
