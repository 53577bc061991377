/*
 * Wraps a SongProtocol for display and trimming. startOffset and duration start from the song's
 * values and can be edited, while name, artist, album and local file path are read through the
 * wrapped song. Two items are equal when their songs have the same mid.
 */
package com.baidu.video.processing.music;

import com.baidu.image.protocol.music.SongProtocol;
import com.baidu.image.utils.FileOperationUtils;

import java.io.File;

public class SongItem {

    public boolean selected;

    public long startOffset;

    public long duration;

    public int volume;

    private SongProtocol song;

    public SongItem(SongProtocol song) {
        this.song = song;
        // The song's duration is multiplied by 1000, so 180 becomes 180000.
        this.duration = song.getDuration() * 1000;
    }

    public String getSongName() {
        return song.getSongName();
    }

    public String getArtist() {
        return song.getArtist();
    }

    public String getAlbum() {
        return song.getAlbum();
    }

    public SongProtocol getSong() {
        return song;
    }

    public String getLocalPath() {
        String filesDir = FileOperationUtils.getMusicCacheDir();
        // The cached file is named after the song's mid and sits inside the music cache directory.
        File f = new File(filesDir, song.getMid());
        return f.getAbsolutePath();
    }

    public long getDurationMillis() {
        return song.getDuration() * 1000;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || (!(o instanceof SongItem))) {
            return false;
        }

        if (this == o) {
            return true;
        }

        SongItem other = (SongItem) o;
        return this.song.getMid().equals(other.song.getMid());
    }
}
