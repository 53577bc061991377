/*
 * Describes a music track with its file, cut window and ordering data. Two tracks are equal when
 * their names match, and every other field is ignored.
 */
package com.baidu.video.processing.music;

import android.text.TextUtils;

public class MusicTrack {

    public long id;

    public String name;

    public String path;

    public String url;

    public long addedTime;

    public long cutStart;

    public long cutEnd;

    public String thumbnail;

    public int index;

    private long position;

    /**
     * Also moves cutEnd to the same value, so setting the position to 30000 makes the cut end
     * 30000.
     */
    public void setPosition(long position) {
        this.position = position;
        cutEnd = position;
    }

    public long getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof MusicTrack)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        MusicTrack other = (MusicTrack) o;
        return TextUtils.equals(this.name, other.name);
    }
}
