/*
 * Result event of a song download; creating one clears the song item's selected flag.
 */
package com.baidu.image.music;

import com.baidu.video.processing.music.SongItem;

public class MusicDownloadState {

	public SongItem item;

	public MusicDownloadState(SongItem item) {
		this.item = item;
		item.selected = false;
	}

	boolean success;
}
