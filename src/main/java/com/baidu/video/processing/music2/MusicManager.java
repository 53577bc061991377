/*
 * Reads the recent-song list from the current user session's history database, and adds a song to
 * it only when the database does not already contain that song.
 */
package com.baidu.video.processing.music2;

import com.baidu.image.framework.cache.MusicHistoryDao;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.protocol.music.SongProtocol;

import java.util.List;

public class MusicManager {
    public static List<SongProtocol> getSongs() {
        return FrameworkManager.getInstance().getUserSession().getHistoryDb().getRecentSongs();
    }

    public static void cacheSong(SongProtocol song) {
        MusicHistoryDao dao = FrameworkManager.getInstance().getUserSession().getHistoryDb();
        if (!dao.containsSong(song)) {
            dao.addSong(song);
        }
    }
}
