/*
 * Stores songs as JSON text in the CloudMusicHistory table. addSong serializes a song into a new
 * entry, containsSong looks for identical JSON, and getRecentSongs parses every entry back, newest
 * first.
 */
package com.baidu.image.framework.cache;

import android.content.Context;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.music.SongProtocol;
import com.baidu.image.framework.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class MusicHistoryDao extends BaseDao<HistoryEntry> {
    MusicHistoryDao(Context context, String dbName) {
        super(context, dbName, new CloudMusicHistoryTable());
    }

    public List<SongProtocol> getRecentSongs() {
        // This text is passed as ORDER BY, so every row comes back newest first, with no limit.
        List<HistoryEntry> dbList = super.queryBySelection(CommonDbMetaData.Column.TIMESTAMP.getName() + " desc");
        return toSongProtocols(dbList);
    }

    public boolean containsSong(SongProtocol song) {
        String gson = GsonUtil.toJson(song);

        // Matches the whole JSON text exactly, so a song whose serialized fields differ in any
        // value is not found.
        HistoryEntry entry = super.queryOne(CommonDbMetaData.Column.CONTENT.getName() + "=?", new String[]{gson});
        return entry != null;
    }

    public void addSong(SongProtocol song) {
        String gson = GsonUtil.toJson(song);

        HistoryEntry entry = new HistoryEntry();
        // rowId stays 0 so insert lets SQLite assign it, deleteFlag stays 0, and no check for an
        // existing copy is made here.
        entry.timestamp = System.currentTimeMillis();
        entry.content = gson;
        super.insert(entry);
    }

    private List<SongProtocol> toSongProtocols(List<HistoryEntry> list) {
        List<SongProtocol> result = new ArrayList<SongProtocol>();
        if (list != null) {
            for (HistoryEntry entry : list) {
                try {
                    SongProtocol object = GsonUtil.fromJson(entry.content, SongProtocol.class);
                    result.add(object);
                } catch (RuntimeException e) {
                    Logger.errorWithStack("MyWealthDBUtil", e);
                }
            }
        }
        return result;
    }


}
