/*
 * Runs a keyword search through the music SDK's SearchManager and turns the asynchronous result
 * into a SearchYunMusicResponse posted to the owner. doWork only starts the request and posts
 * nothing itself, so the owner hears back only when onSearchMusic fills and posts the response.
 * The other SearchListener callbacks are left empty.
 */
package com.baidu.image.music;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.music.SongProtocol;
import com.baidu.image.protocol.musicsearch.Data;
import com.baidu.image.protocol.musicsearch.SearchYunMusicResponse;
import com.baidu.music.model.Music;
import com.baidu.music.model.SearchResult;
import com.baidu.music.model.SearchSuggestion;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.onlinedata.SearchManager;

import java.util.ArrayList;
import java.util.List;

public class SearchMusicOperation extends NormalOperation implements SearchManager.SearchListener {

    SearchManager searchManager;
    String keyword;
    int offset;

    public SearchMusicOperation(String keyword, int offset) {
	this.keyword = keyword;
	this.offset = offset;

	BaiduImageApplication app = BaiduImageApplication.getInstance();
	searchManager = OnlineManagerEngine.getInstance(app).getSearchManager(app);
    }

    @Override
    protected boolean doWork() {
	// 由条目偏移量换算页码
	int pageNo = offset / 20;
	searchManager.searchMusicAsync(keyword, pageNo, 20, this);
	return true;
    }

    @Override
    public String getTag() {
	return "BaiduMusicSearchOperation";
    }

    @Override
    public void onSearchMusic(SearchResult result) {
	SearchYunMusicResponse response = new SearchYunMusicResponse();
	// A null result is posted as code -1 with no data attached.
	if (null == result) {
	    response.setCode(-1);
	    postByIdentity(response);
	    return;
	} else {
	    response.setCode(0);
	}

	Data data = new Data();
	response.setData(data);
	data.setKey(result.mQuery);
	List<Music> musicList = result.getItems();
	// An empty result is still posted as a success, with the query echoed back and no next page.
	if (null == musicList || musicList.isEmpty()) {
	    data.setIsNeedNext(0);
	    postByIdentity(response);
	    return;
	}

	List<SongProtocol> songs = new ArrayList<SongProtocol>();
	data.setMusicList(songs);
	int end = musicList.size();
	// mCount is the total hit count held as a string. More pages exist while the offset plus this
	// page's size is below it: offset 20 with 20 items and a total of 50 gives 40 < 50, so the
	// next-page flag is 1.
	if (offset + end < Integer.parseInt(result.mCount)) {
	    data.setIsNeedNext(1);
	} else {
	    data.setIsNeedNext(0);
	}

	for (int i = 0; i < end; i++) {
	    Music music = musicList.get(i);
	    if (null == music) {
		continue;
	    }
	    SongProtocol song = new SongProtocol();
	    song.setMid(music.mId);
	    song.setAlbum(music.mAlbumTitle);
	    song.setArtist(music.mArtist);
	    song.setSongName(music.mTitle);
	    songs.add(song);
	}
	postByIdentity(response);
    }

    @Override
    public void onSearchArtistAvatar(String artistAvatar) {
    }

    @Override
    public void onSearchAlbumPicture(String albumPicture) {
    }

    @Override
    public void onGetSearchSuggestion(SearchSuggestion searchSuggestion) {
    }

    @Override
    public void onSearchLyric(String lyric) {
    }

}
