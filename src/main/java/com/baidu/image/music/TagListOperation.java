/*
 * Fetches the list of music tags asynchronously through the SDK's TagManager and posts the result
 * to the owner. The request starts only when requestTagList is called, because doWork does nothing
 * and returns false. A null result is replaced by an empty TagList, so each callback still posts
 * an event.
 */
package com.baidu.image.music;

import android.content.Context;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.TagList;
import com.baidu.music.onlinedata.OnlineManagerEngine;
import com.baidu.music.onlinedata.TagManager;

public class TagListOperation extends NormalOperation implements TagManager.TagListener {

    Context context = BaiduImageApplication.getInstance();

    @Override
    public void onGetTagList(TagList tagList) {
	if (null == tagList) {
	    tagList = new TagList();
	}
	postByIdentity(tagList);
    }

    @Override
    public void onGetTagMusicList(MusicList paramMusicList) {
    }

    public void requestTagList() {
	OnlineManagerEngine.getInstance(context).getTagManager(context).getTagListAsync(context, this);
    }

    @Override
    protected boolean doWork() {
	return false;
    }

    @Override
    public String getTag() {
	return null;
    }
}
