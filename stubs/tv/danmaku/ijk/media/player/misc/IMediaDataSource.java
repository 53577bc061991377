// Stand-in for the ijkplayer library (and the video view built on it), which no registry serves,
// under the names the app uses. Without its native decoder nothing is decoded or shown: a source
// is prepared at once with no length, plays without moving and never completes.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;
import java.util.Map;

/** Bytes of a video that the player reads by position. */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;

    /** True while the last fetch has failed. */
    boolean a();

    /** Percent of the source fetched so far. */
    int b();

    /** Statistics of the fetch. */
    Map<String, String> c();
}
