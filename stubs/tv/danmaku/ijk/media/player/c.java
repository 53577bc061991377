// Stand-in for the ijkplayer library (and the video view built on it), which no registry serves,
// under the names the app uses. Without its native decoder nothing is decoded or shown: a source
// is prepared at once with no length, plays without moving and never completes.
package tv.danmaku.ijk.media.player;

/** The player as the video view hands it out, with the view's listener types. */
public interface c extends IMediaPlayer {

    /** Playback reached the end. */
    interface b {
        void a(c player);
    }

    /** Playback failed: what and extra say how. */
    interface c_2 {
        boolean a(c player, int what, int extra);
    }

    /** Something to tell about playback: what and extra say what. */
    interface d {
        boolean a_(c player, int what, int extra);
    }

    /** The source is ready to play. */
    interface e {
        void a_(c player);
    }

    /** Seeking and buffering. */
    interface g {
        void a(int position);

        void a();

        void b();

        void b(int percent);
    }
}
