/*
 * Searches the online music API for songs, suggestions, lyric links, artist and album pictures and
 * lyric images, and plays recommended song lists through the inherited playing-list methods. Each
 * query has a blocking method that checks its input, builds a parameter map and calls
 * DataAcquirer, and an Async twin that submits the blocking method to DataRequestThreadPool and
 * hands the result to a SearchListener or LrcPicSearchListener. When searchMusic or
 * getSearchSuggestion reject their input they return an object carrying error code -904 and make
 * no request. The playback methods install a completion listener that advances to the next track,
 * then load and start a list.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.i.g;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Avatar;
import com.baidu.music.model.LrcPicList;
import com.baidu.music.model.Music;
import com.baidu.music.model.RecommandSongList;
import com.baidu.music.model.SearchResult;
import com.baidu.music.model.SearchSuggestion;
import com.baidu.music.player.StreamPlayer;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索管理类
 */
public class SearchManager  extends PlayinglistManager{
	/**
	 * Single shared instance, created lazily; volatile so the unlocked read in
	 * getSearchManagerInstance sees a fully constructed object.
	 */
	private static volatile SearchManager instance;
	
	/**
	 * Callback for getLyricPicAsync, which passes whatever getLyricPic returned.
	 */
	public interface LrcPicSearchListener{
		public void onGetLrcPicList(LrcPicList list);
	}
	
	/**
	 * Each async method calls only its own matching method of this interface, passing the blocking
	 * method's result, which may be null or carry an error code.
	 */
	public  interface SearchListener{
		public void onSearchMusic(SearchResult result);
		public void onGetSearchSuggestion(SearchSuggestion suggestion);
		public void onSearchLyric(String downloadUrl);
		public void onSearchArtistAvatar(String url);
		public void onSearchAlbumPicture(String url);
	}
	
	/**
	 * Thirty minutes in milliseconds (1000 * 60 * 30 = 1,800,000), passed only to the acquire call
	 * in searchMusic.
	 */
	private static final long VALID_TIME = 1000 * 60 * 30;
	private Context mContext;
	private OnlineDataLog mOnlineDataLog;

	/**
	 * SearchManager的构造方法,为私有
	 * @param context
	 */
	private SearchManager(Context context){
		super(context);
		mContext = context;
		// Used by searchMusic to record each query that passes its input checks.
		mOnlineDataLog = OnlineDataLog.createInstance(context);
	}
	
	@Override
	protected void setAdListenTypeAndId(String type, String lid) {
		super.setAdListenTypeAndId(type, lid);
	}

	/**
	 * 获取SearchManager单例
	 * @param context
	 * @return
	 */
	protected static SearchManager getSearchManagerInstance(Context context) {
		// Fast path without locking; the lock is only taken while no instance exists. The context
		// of the first successful call is kept and later contexts are ignored.
		if(null != instance){
			return instance;
		}
		synchronized(SearchManager.class){
			if(null == instance){
				instance = new SearchManager(context);
			}
		}
		return instance;
	}

	/**
	 * Shared by both playRecommandSongList overloads so that finishing a track moves on to the
	 * next one.
	 */
	StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion() {
			playNext();
		}
	};
	
	/**
	 * 播放推荐歌单
	 * @param songListId
	 */
	public void playRecommandSongList(long songListId){
		// The completion listener is set before the asynchronous load, so playback started from
		// the load callback already advances on completion.
		setmCompletionListener(mCompletionListener);
		loadRecommandSongListData(songListId);
		setAdListenTypeAndId("8", ""+songListId);
	}
	
	public void playRecommandSongList(Music music){
		setmCompletionListener(mCompletionListener);
		// music.mId must parse as a long or Long.parseLong throws before anything is loaded; the
		// same Music is then placed first in the loaded list.
		loadRecommandSongListData(Long.parseLong(music.mId), music);
		setAdListenTypeAndId("8", music.mId);
	}
	
	
	/**
	 * 播放列表
	 * @param musicList
	 * @param position
	 */
	public void playList(List<Music> musicList, int position){
		// Invalid input is ignored without any notice: with a list of size 3, position 3 or -1
		// does nothing.
		if(null != musicList && position >= 0 && position < musicList.size()){
			setPlayList(musicList);
			setCurrentIndex(position);
			playCurrent();
		}
	}
	
	/**
	 * 加载推荐歌单
	 * @param recommandSongListId
	 */
	private void loadRecommandSongListData(long recommandSongListId){
		loadRecommandSongListData(recommandSongListId, null);
	}
	
	/**
	 * 加载推荐歌单
	 * @param recommandSongListId
	 * @param frontMusic 放在列表第0项的音乐对象
	 */
	private void loadRecommandSongListData(long recommandSongListId,final Music frontMusic){
		// Only error code 50000 is treated as success. A non-empty item list becomes the playing
		// list, with frontMusic inserted at index 0 when given, and playback starts; an empty list
		// does nothing, and a null result neither plays nor reports an error.
		CommonAcquire.getCommonInstance(mContext).getRecommandSonglistAsync(recommandSongListId, new CommonAcquire.OnGetRecommandSongListListener() {
			
			@Override
			public void onGetRecommandSongList(RecommandSongList list) {
				if(null != list && 50000 == list.getErrorCode()){
					List<Music> playinglistData = list.getItems();
					if(null != playinglistData && !playinglistData.isEmpty()){
						if(null != frontMusic)
							playinglistData.add(0, frontMusic);
						setPlayList(playinglistData);
						playCurrent();
					}
				}else{
					if(null != list){
						notifyError(list.getErrorCode());
					}
				}
			}
		});
	}
	
	public SearchResult searchMusic(String key, int page, int page_size){
		SearchResult result = new SearchResult();
		// Page 0 is accepted; only negative pages and non-positive page sizes are rejected.
		if(g.a(key) || page < 0 || page_size <= 0){
			result.setErrorCode(-904);
			return result;
		}
		// The log is sent before the request, so it is recorded even if the request later fails.
		mOnlineDataLog.sendSearchActionLog(key);
		
		// The size sent to the server is the one returned by MusicHelper.getPageSize, not the raw
		// page_size argument.
		int pageSize = MusicHelper.getPageSize(page_size);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("query", key);
		params.put("page_no", String.valueOf(page));
		params.put("page_size", String.valueOf(pageSize));
		
		DataAcquirer<SearchResult> acquirer = new DataAcquirer<SearchResult>();
		// Only this request passes VALID_TIME to acquire; the other requests in this class use the
		// four-argument form.
		result = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/search/common?", params, result, VALID_TIME);
		return result;
	}
	
	public void searchMusicAsync(final String key, final int page, final int page_size, final SearchListener listener){
		DataRequestThreadPool.submit(new Job() {
			// The value run stores in this job field is what onPostRun hands to the listener.
			private SearchResult mSearchResult;
			@Override
			protected void run() {
				mSearchResult = searchMusic(key, page, page_size);
			}

			@Override
			protected void onPostRun() {
				if(null != listener)
					listener.onSearchMusic(mSearchResult);
			}
		});
	}
	
	public SearchSuggestion getSearchSuggestion(String key){
		SearchSuggestion searchSuggestion = new SearchSuggestion();
		if(g.a(key)){
			searchSuggestion.setErrorCode(-904);
			return searchSuggestion;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("query", key);
		
		DataAcquirer<SearchSuggestion> acquirer = new DataAcquirer<SearchSuggestion>();
		searchSuggestion = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/search/suggestion?", params, searchSuggestion);
		return searchSuggestion;
	}
	
	public void getSearchSuggestionAsync(final String key, final SearchListener listener){
		DataRequestThreadPool.submit(new Job() {
			private SearchSuggestion mSearchSuggestion;
			@Override
			protected void run() {
				mSearchSuggestion = getSearchSuggestion(key);
			}

			@Override
			protected void onPostRun() {
				if(null != listener){
					listener.onGetSearchSuggestion(mSearchSuggestion);
				}
			}
		});
	}
	
	/**
	 * 根据歌名(和歌手名)搜索歌词地址
	 * @param musicTitle
	 * @param arstist 可选参数, 没有可以传null
	 * @return
	 */
	@Deprecated
	public String searchLyricSync(String musicTitle, String arstist){
		if(g.a(musicTitle))
			return null;
		String lyricUrl = null;
		if(!g.a(arstist)){
			// The artist is joined with "$$$", for example "Song" and "Singer" become
			// "Song$$$Singer".
			musicTitle += ("$$$" + arstist);
		}
		// Asks for page 1 with 10 results and takes the lyric link of the first hit; no result or
		// no items gives null.
		SearchResult searchResult = searchMusic(musicTitle, 1, 10);
		if(null == searchResult || null == searchResult.mItems || 0 == searchResult.mItems.size()){
			return null;
		}
		lyricUrl = searchResult.mItems.get(0).mLrcLink;
		return lyricUrl;
	}
	
	/**
	 * 根据歌名(和歌手名)搜索歌词地址
	 * @param musicTitle
	 * @param arstist 可选参数, 没有可以传null
	 */
	@Deprecated
	public void searchLyricAsync(final String musicTitle, final String arstist, final SearchListener listener){
		DataRequestThreadPool.submit(new Job() {
			private String mUrl;
			@Override
			protected void run() {
				mUrl = searchLyricSync(musicTitle, arstist);
			}

			@Override
			protected void onPostRun() {
				if(null != listener)
					listener.onSearchLyric(mUrl);
			}
		});
	}
	
	/**
	 * 获得歌手图片信息
	 * @param artistName
	 * @return
	 */
	public String searchArtistAvatar(String artistName){
		if(g.a(artistName))
			return null;
		String url = null;
		Avatar avatar = new Avatar();
		String type = "0";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("query", artistName);
		params.put("type", type);
		DataAcquirer<Avatar> acquirer = new DataAcquirer<Avatar>();
		avatar = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/search/photo?", params, avatar);
		// A null result from acquire yields a null url rather than an exception.
		url = null != avatar ? avatar.mUrl : null;
		return url;
	}
	
	/**
	 * 获得歌手图片信息
	 * @param artistName
	 */
	public void searchArtistAvatarAsync(final String artistName, final SearchListener listener){
		DataRequestThreadPool.submit(new Job() {
			private String mUrl;
			@Override
			protected void run() {
				mUrl = searchArtistAvatar(artistName);
			}

			@Override
			protected void onPostRun() {
				if(null != listener)
					listener.onSearchArtistAvatar(mUrl);
			}
		});
	}
	
	/**
	 * 获得专辑图片信息
	 * @param albumName
	 * @param artistName
	 * @return
	 */
	@Deprecated
	public String searchAlbumPictureSync(String albumName, String artistName){
		// Returns null only when both names are rejected by g.a; either one alone is enough to
		// query.
		if(g.a(albumName) && g.a(artistName))
			return null;
		String url = null;
		Avatar avatar = new Avatar();
		// Null parts become empty strings around a "$$" separator, for example album null and
		// artist "A" give "$$A".
		String query = (null == albumName ? "" : albumName) + "$$" + (null == artistName ? "" : artistName);
		String type = "1";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("query", query);
		params.put("type", type);
		DataAcquirer<Avatar> acquirer = new DataAcquirer<Avatar>();
		avatar = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/search/photo?", params, avatar);
		url = null != avatar ? avatar.mUrl : null;
		return url;
	}
	
	/**
	 * 获得专辑图片信息
	 * @param albumName
	 * @param artistName
	 */
	@Deprecated
	public void searchAlbumPictureAsync(final String albumName, final String artistName, final SearchListener listener){
		DataRequestThreadPool.submit(new Job() {
			private String mUrl;
			@Override
			protected void run() {
				mUrl = searchAlbumPictureSync(albumName, artistName);
			}

			@Override
			protected void onPostRun() {
				if(null != listener)
					listener.onSearchAlbumPicture(mUrl);
			}
		});
	}
	
	/**
	 * 获取歌词图片
	 * @param context
	 * @param musicName
	 * @param artistName
	 * @return
	 */
	public LrcPicList getLyricPic(Context context,  String musicName,  String artistName){
		String query = musicName;
		// The artist is appended with "$$" only when g.a does not reject it; otherwise the query
		// is the song name alone.
		if(!g.a(artistName))
			query += ("$$" + artistName);
		String type = "2";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("query", query);
		params.put("type", type);
		LrcPicList result = new LrcPicList();
		DataAcquirer<LrcPicList> acquirer = new DataAcquirer<LrcPicList>();
		result = acquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/search/lrcpic?", params, result);
		return result;
	}
	
	/**
	 * 获取歌词图片
	 * @param context
	 * @param musicName
	 * @param artistName
	 */
	public void getLyricPicAsync(final Context context, final String musicName, final String artistName, final LrcPicSearchListener listener){
		DataRequestThreadPool.submit(new Job() {
			private LrcPicList list;
			@Override
			protected void run() {
				list = getLyricPic(context, musicName, artistName);
			}

			@Override
			protected void onPostRun() {
				if(null != listener)
					listener.onGetLrcPicList(list);
			}
		});
	}
	
}
