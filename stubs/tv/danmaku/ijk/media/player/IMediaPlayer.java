// Stand-in for the ijkplayer library (and the video view built on it), which no registry serves,
// under the names the app uses. Without its native decoder nothing is decoded or shown: a source
// is prepared at once with no length, plays without moving and never completes.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
