// Stand-in for the ijkplayer library (and the video view built on it), which no registry serves,
// under the names the app uses. Without its native decoder nothing is decoded or shown: a source
// is prepared at once with no length, plays without moving and never completes.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/** A view that plays a video source with an IjkMediaPlayer. */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private IjkMediaPlayer mediaPlayer;
    private IMediaDataSource dataSource;
    private z playerListener;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private int videoRotationDegree;
    private int lastSeekPosition;
    /**
     * The completion, error, info and seek listeners are only stored here and never called,
     * whereas the library's view passes its player's events on to them.
     */
    private c.b onCompletionListener;
    private c.c_2 onErrorListener;
    private c.d onInfoListener;
    private c.e onPreparedListener;
    private c.g onSeekListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCompletionListener(c.b listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(c.c_2 listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(c.d listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(c.e listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekListener(c.g listener) {
        onSeekListener = listener;
    }

    public void setVideoPath(String path) {
        dataSource = null;
        openVideo(path, null);
    }

    public void setDataSource(IMediaDataSource source) {
        dataSource = source;
        openVideo(null, source);
    }

    private void openVideo(String path, IMediaDataSource source) {
        release();
        mediaPlayer = new IjkMediaPlayer();
        if (source != null) {
            mediaPlayer.setDataSource(source);
        } else {
            mediaPlayer.setDataSource(path);
        }
        currentState = STATE_PREPARING;
        // Preparation finishes on the next pass of the view's message queue with nothing decoded,
        // where the library's view waits for its player to report that it is prepared.
        post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null || currentState != STATE_PREPARING) {
                    return;
                }
                currentState = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.a_(mediaPlayer);
                }
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.i();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.k();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /** Pauses the player. */
    public void e() {
        pause();
    }

    public void pauseVideo() {
        pause();
    }

    public void stopVideo() {
        release();
        targetState = STATE_IDLE;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.j();
            mediaPlayer.n();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
    }

    public void seekTo(int msec) {
        // A seek made before preparation is only recorded here and is not applied once the source
        // is prepared, unlike the library's view, which seeks then.
        lastSeekPosition = msec;
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /** Whether playback waits for data. */
    public boolean d() {
        return false;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getLastSeekPosition() {
        return lastSeekPosition;
    }

    public int getBufferPercentage() {
        return dataSource != null ? dataSource.b() : 0;
    }

    public long getBitrate() {
        // Bitrate is fixed at 0 in this stub.
        return 0;
    }

    public Map<String, String> getRequestStatisticsInfo() {
        return dataSource != null ? dataSource.c() : new HashMap<String, String>();
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public c getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(c player) {
        mediaPlayer = (IjkMediaPlayer) player;
    }

    public z getPlayerListener() {
        return playerListener;
    }

    public void setPlayerListener(z listener) {
        playerListener = listener;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int state) {
        currentState = state;
    }

    public int getTargetState() {
        return targetState;
    }

    public void setTargetState(int state) {
        targetState = state;
    }

    public void setVideoRotationDegree(int degree) {
        videoRotationDegree = degree;
    }

    public int getVideoRotationDegree() {
        return videoRotationDegree;
    }
}
