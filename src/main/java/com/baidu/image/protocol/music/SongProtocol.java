/*
 * Parcelable record for one song: four strings, mid, songName, artist and album, plus an int
 * duration. Setters fill the fields, writeToParcel flattens them in declaration order and the
 * CREATOR rebuilds the record from that sequence.
 */
package com.baidu.image.protocol.music;

import android.os.Parcel;
import android.os.Parcelable;

public class SongProtocol implements Parcelable {

    String mid;
    String songName;
    String artist;
    String album;
    /**
     * Being an int, duration is 0 when unset and cannot arrive as null, unlike the four string
     * fields.
     */
    int duration;

    public static final Parcelable.Creator<SongProtocol> CREATOR = new SongProtocolCreator();

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order mid, songName, artist, album, duration is the wire layout; adding a field
        // anywhere but the end shifts every later value for the reader.
        dest.writeValue(mid);
        dest.writeValue(songName);
        dest.writeValue(artist);
        dest.writeValue(album);
        dest.writeValue(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
