/*
 * Answers a history-list request without any network call. doWork wraps the whole song list held
 * by MusicManager in a success response and posts it to the operation's owner.
 */
package com.baidu.image.music;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.music.BrowserYunMusicResponse;
import com.baidu.image.protocol.music.Data;
import com.baidu.image.protocol.music.SongProtocol;
import com.baidu.video.processing.music2.MusicManager;

import java.util.List;

public class HistoryMusicOperation extends NormalOperation {

	String tagName;
	int offset;

	public HistoryMusicOperation(String tagname, int offset) {
		this.tagName = tagname;
		this.offset = offset;
	}

	@Override
	protected boolean doWork() {
		List<SongProtocol> songs = MusicManager.getSongs();

		BrowserYunMusicResponse response = new BrowserYunMusicResponse();
		response.setCode(0);
		Data data = new Data();

		// The response is marked as having no next page, so the list stops asking for more after
		// it; the total is the size of the returned list.
		data.setIsNeedNext(0);
		data.setMusicList(songs);
		data.setTagName(tagName);
		data.setTotal(songs.size());
		response.setData(data);
		postByIdentity(response);
		return true;
	}

	@Override
	public String getTag() {
		return "YunMusicHistoryOperation";
	}

}
