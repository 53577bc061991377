/*
 * Loads one page of songs for a tag from the open music API, synchronously inside doWork. It then
 * converts the SDK's MusicList into a BrowserYunMusicResponse and posts it to the owner. The
 * constructor turns the item offset into a one-based page number, which both the request and the
 * next-page check use.
 */
package com.baidu.image.music;

import android.content.Context;

import com.baidu.i.StringUtils;
import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.music.BrowserYunMusicResponse;
import com.baidu.image.protocol.music.Data;
import com.baidu.image.protocol.music.SongProtocol;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagMusicListOperation extends NormalOperation {

    private int page = 1;
    private int pageSize = 20;
    String tagName;

    public TagMusicListOperation(String tagname, int offset) {
	this.tagName = tagname;
	// Pages hold 20 items and are numbered from 1: offset 0 gives page 1, offset 20 gives page 2,
	// and offset 25 also gives page 2.
	page = offset / pageSize + 1;
    }

    @Override
    protected boolean doWork() {
	MusicList musicList = fetchMusicList(BaiduImageApplication.getInstance(), tagName, page, pageSize);
	publishMusicList(musicList);
	return true;
    }

    @Override
    public String getTag() {
	return "GetBaiduMusicTabMusicsOperation";
    }

    /**
     * 获取标签下的乐曲信息
     */
    private MusicList fetchMusicList(Context context, String tagName, int pageNo, int pageSize) {
	MusicList resultList = new MusicList();
	// Invalid arguments return an empty list carrying error code -904 without making a request.
	// Because publishMusicList checks only for null, this still goes out as code 0.
	if (StringUtils.isEmpty(tagName) || pageNo < 0 || pageSize <= 0) {
	    resultList.setErrorCode(-904);
	    return resultList;
	}

	String actionURL = "http://openapi.baidu.com/rest/2.0/music/tag/songlist?";
	HashMap<String, String> paramsMap = new HashMap<String, String>();
	paramsMap.put("tagname", String.valueOf(tagName));
	paramsMap.put("page_no", String.valueOf(pageNo));
	paramsMap.put("page_size", String.valueOf(pageSize));
	resultList = (MusicList) new DataAcquirer<>().acquire(context, actionURL, paramsMap, resultList);
	return resultList;

    }

    /**
     * 是否能加载下页数据
     */
    protected boolean hasMoreData(MusicList musicList) {
	if (null == musicList || musicList.getItems() == null) {
	    return false;
	}
	// Counts the items through this page: page 2 with 15 items gives 20 + 15 = 35, so a total
	// mCount of 40 means more data is available.
	int current = (page - 1) * pageSize + musicList.getItems().size();
	return musicList.mCount > current;
    }

    public void publishMusicList(MusicList musicList) {
	BrowserYunMusicResponse response = new BrowserYunMusicResponse();
	// Only a null list becomes code -1; any error code stored inside the list is not read here.
	if (musicList == null) {
	    response.setCode(-1);
	    postByIdentity(response);
	    return;
	} else {
	    response.setCode(0);
	}

	Data data = new Data();
	List<SongProtocol> musics = new ArrayList<SongProtocol>();
	List<Music> items = musicList.getItems();

	// The next-page flag comes from hasMoreData. Null songs are skipped, and the song list is set
	// even when it is empty.
	data.setIsNeedNext(hasMoreData(musicList) ? 1 : 0);
	if (items != null && !items.isEmpty()) {
	    for (Music music : items) {
		if (null != music) {
		    SongProtocol sm = new SongProtocol();
		    sm.setMid(music.mId);
		    sm.setAlbum(music.mAlbumTitle);
		    sm.setArtist(music.mArtist);
		    sm.setSongName(music.mTitle);
		    musics.add(sm);
		}
	    }
	}
	data.setMusicList(musics);
	data.setTagName(tagName);
	response.setData(data);
	postByIdentity(response);
    }
}
