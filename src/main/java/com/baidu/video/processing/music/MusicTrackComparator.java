/*
 * Orders MusicTrack objects by addedTime, largest first.
 */
package com.baidu.video.processing.music;

import java.util.Comparator;

final class MusicTrackComparator implements Comparator<MusicTrack> {

    // Newest tracks first
    public int compareTracks(MusicTrack track1, MusicTrack track2) {
        // For addedTime 200 against 100 this returns -1, so the track added at 200 sorts ahead of
        // the other.
        if (track1.addedTime > track2.addedTime) {
            return -1;
        } else if (track1.addedTime == track2.addedTime) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int compare(MusicTrack lhs, MusicTrack rhs) {
        return compareTracks(lhs, rhs);
    }
}
