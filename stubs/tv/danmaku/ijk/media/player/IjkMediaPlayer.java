// Stand-in for the ijkplayer library (and the video view built on it), which no registry serves,
// under the names the app uses. Without its native decoder nothing is decoded or shown: a source
// is prepared at once with no length, plays without moving and never completes.
package tv.danmaku.ijk.media.player;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements c {
    public static final int IJK_LOG_SILENT = 8;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String path;
    private IMediaDataSource dataSource;
    private long position;
    private boolean playing;

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setDataSource(IMediaDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Prepares the source; it is ready at once. */
    public void h() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    /** Starts playing. */
    public void i() {
        playing = true;
    }

    /** Stops. */
    public void j() {
        playing = false;
        position = 0;
    }

    /** Pauses. */
    public void k() {
        playing = false;
    }

    /** Releases the player and closes its data source, as the library does. */
    public void n() {
        playing = false;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException ignored) {
            }
            dataSource = null;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void setVolume(float left, float right) {
    }
}
