/*
 * Pages through the songs of one tag from the online API into the inherited playing list, and also
 * fetches the tag catalog. loadTag or playTag stores the tag, resets paging to page 1 and requests
 * a page; loadMore increments the page and requests again. Each page arrives through
 * getMusicListAsync on DataRequestThreadPool, is checked for code 50000, then replaces the playing
 * list on page 1 or is appended on later pages. The last successful MusicList is kept in
 * mMusicList, which hasMore compares with the number of loaded songs.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.TagList;
import com.baidu.music.player.StreamPlayer;

import java.util.HashMap;
import java.util.List;

public class TagManager extends PlayinglistManager{
	private static volatile TagManager instance;
	private String mTag;
	/**
	 * Current page, shared between loadTag, loadMore and the load callbacks; it stays at least 1
	 * after a failed request.
	 */
	int mPageNo = 1;
	private int mPageSize = 10;
	MusicList mMusicList;

	public interface TagListener{
		public void onGetTagList(TagList list);
		public void onGetTagMusicList(MusicList list);
	}
	
	private TagManager(Context context) {
		super(context);
		mContext = context;
	}
	
	protected static TagManager getTagManagerInstance(Context context) {
		if(null != instance){
			return instance;
		}
		synchronized(TagManager.class){
			if(null == instance){
				instance = new TagManager(context);
			}
		}
		return instance;
	}
	
	/**
	 * Page 1 replaces the playing list and later pages append to it; an empty or null page signals
	 * the end of the list. mOnLoadMusicListListener is told in every case, even when nothing was
	 * loaded.
	 */
	private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {
		
		@Override
		public void onGetMusicList(List<Music> list) {
			if(null != list && !list.isEmpty()){
				if(1 == mPageNo)
					setPlayList(list);
				else
					addPlayList(list);
				notifyLoadEnd();
			}else{
				notifyPlayListEnd();
			}
			if(null != mOnLoadMusicListListener){
				mOnLoadMusicListListener.onLoadMusicList(enCodeMusicList(list));
			}
		}
	};
	
	StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion() {
			playNext();
		}
	};
	
	public void playTag(String tag){
		loadTag(tag, MusicListType.play);
	}
	
	public void loadTag(String tag){
		loadTag(tag, MusicListType.load);
	}
	
	private void loadTag(String tag, MusicListType musicType){
		mTag = tag;
		// Resetting to page 1 makes the first result of a new tag replace the old list instead of
		// being appended.
		mPageNo = 1;
		mMusicType = musicType;
		setmCompletionListener(mCompletionListener);
		loadData();
	}
	
	private void loadData(){
		getMusicList(mGetMusicListListener);
	}
	
	public void loadMore(){
		// Incremented before the request; getMusicList rolls it back on failure, so the next
		// loadMore asks for the same page again.
		mPageNo++;
		loadData();
	}
	

	@Override
	protected boolean hasMore() {
		// Compares the server's total with the songs loaded so far: a count of 25 with 20 loaded
		// gives true, with 25 loaded gives false.
		return null != mMusicList && null != getCurrentList() && mMusicList.mCount > getCurrentList().size();
	}
	
	private void getMusicList(final OnGetMusicListListener listener){
		getMusicListAsync(mContext, mTag, mPageNo, mPageSize, new TagListener() {
			
			@Override
			public void onGetTagMusicList(MusicList list) {
				if(null != list && 50000 == list.getErrorCode()){
					List<Music> mPlayinglistData = list.getItems();
					if(null != listener)
						listener.onGetMusicList(mPlayinglistData);
					// Stored after the listener runs, so during onGetMusicList hasMore still sees
					// the previous page's list.
					mMusicList = list;
				}else{
					// Undoes the increment from loadMore, but never goes below page 1.
					if(mPageNo > 1)
						mPageNo--;
					if(null != list){
						notifyError(list.getErrorCode());
					}
				}
			}
			
			@Override
			public void onGetTagList(TagList list) {
				
			}
		});
	}
	
	public void getTagListAsync(final Context context,final TagListener listener){
		DataRequestThreadPool.submit(new Job() {
			
			private TagList mTagList;

			@Override
			protected void run() {
				mTagList = getTagListSync(context);
			}

			@Override
			protected void onPostRun() {
				if(null != listener)
					listener.onGetTagList(mTagList);
			}
		});
	}
	
	public TagList getTagListSync(Context context){
		TagList tagList = new TagList();
		DataAcquirer<TagList> acquirer = new DataAcquirer<TagList>();
		// No query parameters are passed for the catalog request.
		tagList = acquirer.acquire(context, "http://openapi.baidu.com/rest/2.0/music/tag/catalog?", null, tagList);
		return tagList;
	}
	
	private void getMusicListAsync(final Context context,final String tag, final int page, final int page_size,final TagListener listener){
		DataRequestThreadPool.submit(new Job() {
			// This job field shadows the outer mMusicList; the outer field is only updated in
			// getMusicList's callback.
			private MusicList mMusicList;
			@Override
			protected void run() {
				mMusicList = getMusicListSync(context,tag, page, page_size);
			}

			@Override
			protected void onPostRun() {
				if(null != listener)
					listener.onGetTagMusicList(mMusicList);
			}
		});
	}
	
	final MusicList  getMusicListSync(Context context,String tag, int pageNo, int pageSize){
		MusicList list = new MusicList();
		
		// Same checks as searchMusic: page 0 is accepted, negative pages or non-positive sizes
		// return error code -904 without a request.
		if(g.a(tag) || pageNo < 0 || pageSize <= 0){
			list.setErrorCode(-904);
			return list;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tagname", String.valueOf(tag));
		params.put("page_no", String.valueOf(pageNo));
		params.put("page_size", String.valueOf(pageSize));
		DataAcquirer<MusicList> acquirer = new DataAcquirer<MusicList>();
		list = acquirer.acquire(context, "http://openapi.baidu.com/rest/2.0/music/tag/songlist?", params, list);
		return list;
	}
}
