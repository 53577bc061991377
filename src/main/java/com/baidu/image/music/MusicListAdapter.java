/*
 * Backs a list of songs with MusicView rows and drives the shared MediaAudioPlayer singleton to
 * preview them. Row listeners call playSong or setCurrentSong. playSong either plays a local file
 * from the song's startOffset or starts a download whose result returns through
 * ResultEventReceiver. Player progress reaches onPlayProgress through PlayerCallback, which moves
 * the open row and loops the clip. The player listener is added in the constructor and in
 * registerPlayerListener, and removed by pause, stop and release.
 */
package com.baidu.image.music;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.utils.UiUtils;
import com.baidu.video.processing.model.AudioInfo;
import com.baidu.video.processing.music.MusicProvider;
import com.baidu.video.processing.music.MusicView;
import com.baidu.video.processing.music.SongItem;
import com.baidu.video.processing.player.MediaAudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于音乐列表的适配器
 */
public class MusicListAdapter extends BaseAdapter {

	Context context;
	private ListView listView;
	/**
	 * Rows in display order. getView indexes straight into this list, and addSongs and clearSongs
	 * refresh the list after changing it.
	 */
	private List<SongItem> songs = new ArrayList<SongItem>();

	private View.OnClickListener addListener = new AddClickListener(this);

	private View.OnClickListener playClickListener = new PlayToggleListener(this);

	private View.OnClickListener itemClickListener = new ItemClickListener(this);

	private MediaAudioPlayer.PlayerListener playerListener = new PlayerCallback(this);


	/**
	 * The song whose row is shown open. It is compared with equals, so an equal SongItem also
	 * counts as current.
	 */
	SongItem currentSong;

	private ResultEventReceiver eventReceiver;
	/**
	 * Cached open row. getOpenView checks its tag before trusting it, because a recycled view may
	 * have been rebound to another song.
	 */
	private MusicView openView;
	private long startOffset;

	/**
	 * Only one download runs at a time, because playSong cancels this one before starting the
	 * next.
	 */
	private MusicDownloadOperation downloadTask;

	/**
	 * Instantiates a new music list adapter.
	 *
	 * @param context the context
	 */
	public MusicListAdapter(Context context, ListView listView, List<SongItem> related) {
		songs.addAll(related);
		this.context = context;
		// Length of the preview window used in onPlayProgress, taken from the hosting Activity, so
		// the context must be an Activity.
		startOffset = MusicProvider.getVideoDuration((Activity) this.context);

		this.listView = listView;
		eventReceiver = new ResultEventReceiver();

		// Registering here starts progress callbacks as soon as the adapter exists.
		MediaAudioPlayer.getInstance().addListener(playerListener);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return getSong(position);
	}

	/**
	 * 获取指定位置的歌曲
	 * @param position
	 * @return
	 */
	public SongItem getSong(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Listeners are set only on new views. Recycled views keep the ones they were created
		// with.
		if (convertView == null) {
			view = new MusicView(context);
			((MusicView) view).setOnAddListener(addListener);
			((MusicView) view).setOnItemClickListener(itemClickListener);
			((MusicView) view).setOnPlayClickListener(playClickListener);

		}

		MusicView itemView = (MusicView) view;
		SongItem song = getSong(position);
		// A song still downloading has selected set, so its row stays closed until it can play.
		boolean isOpen = isCurrentSong(song) && !song.selected;
		itemView.bind(song, isOpen);
		if (isOpen) {
			openView = itemView;
			// The tag lets getOpenView find this row with findViewWithTag. Every bound row gets
			// one of the two tags, which clears a stale "open" tag on a recycled view.
			itemView.setTag("open");
		} else {
			itemView.setTag("close");
		}
		return view;
	}

	public void addSongs(List<SongItem> songItems) {
		songs.addAll(songItems);
		notifyDataSetChanged();
	}

	public void clearSongs() {
		songs.clear();
		notifyDataSetChanged();
	}

	/**
	 * 绑定适配器当前播放歌曲
	 * @param song
	 */
	public void setCurrentSong(SongItem song) {
		// The previous song's selected flag is cleared so that a song left mid-download can open
		// normally later.
		if (currentSong != null && currentSong != song) {
			currentSong.selected = false;
		}
		currentSong = song;

		// With no current song no row is open, so the cached view is dropped.
		if (song == null) {
			openView = null;
		}
	}

	public boolean isCurrentSong(SongItem song) {
		return currentSong != null && currentSong.equals(song);
	}

	/**
	 * 将SongItem转化成AudioInfo
	 * @param song
	 * @return
	 */
	static AudioInfo toPlayItem(SongItem song) {
		AudioInfo item = new AudioInfo();
		item.path = song.getLocalPath();
		item.startOffset = song.startOffset;
		item.duration = song.duration;
		item.durationMillis = song.getDurationMillis();
		item.songName = song.getSongName();
		item.artist = song.getArtist();
		item.album = song.getAlbum();
		item.songJson = GsonUtil.toJson(song.getSong());
		return item;
	}

	/**
	 * 播放歌曲
	 * @param song
	 */
	final void playSong(SongItem song) {
		String currentPath = MediaAudioPlayer.getInstance().getDataSource();
		String songPath = song.getLocalPath();
		// A missing local file means the song must be downloaded before it can play.
		if (new File(songPath).exists()) {
			// The file is reopened only when the path is new, so picking the same song again keeps
			// the loaded source.
			if (!TextUtils.equals(currentPath, songPath)) {
				MediaAudioPlayer.getInstance().open(songPath);
			}
			// A zero length is filled in from the player once the file is open.
			if (song.getDurationMillis() == 0) {
				int duration = MediaAudioPlayer.getInstance().getDuration() / 1000;
				song.getSong().setDuration(duration);
				song.duration = MediaAudioPlayer.getInstance().getDuration();
			}
			// Playback starts at the song's startOffset, not at zero.
			MediaAudioPlayer.getInstance().seekTo((int) song.startOffset);
			MediaAudioPlayer.getInstance().play();
		} else {
			MediaAudioPlayer.getInstance().pause();
			song.selected = true;
			// Cancelling first stops an older download from reporting after a newer pick.
			if (downloadTask != null) {
				downloadTask.cancelDownload();
			}
			downloadTask = new MusicDownloadOperation(song);
			downloadTask.setOwner(eventReceiver);
			downloadTask.startDownload();
		}
		setCurrentSong(song);
		notifyDataSetChanged();
	}

	final void onPlayProgress(String dataSource, int progress, int duration) {
		if (!TextUtils.isEmpty(dataSource)) {
			MusicView view = getOpenView();
			if (view != null) {
				SongItem song = findSongByPath(dataSource);
				if (song != null) {
					// Loops the preview. Take song.startOffset 30000, a window of 15000 and
					// song.duration 200000: the limit is min(45000, 200000) = 45000, so progress
					// 45500 seeks back to 30000 and the row shows 30000. The duration bound keeps
					// the loop inside the song.
					if (progress > Math.min(song.startOffset + startOffset, song.duration)) {
						progress = (int) song.startOffset;
						MediaAudioPlayer.getInstance().seekTo((int) song.startOffset);
						MediaAudioPlayer.getInstance().play();
					}
					view.setPlayPosition(progress);
					song.volume = progress;
				}

			}
		}
	}

	public MusicView getOpenView() {
		// Falls back to searching the ListView when the cached row was rebound as closed. The
		// result is null when no open row is attached.
		if (openView == null || !"open".equals(openView.getTag())) {
			openView = (MusicView) listView.findViewWithTag("open");
		}
		return openView;
	}

	/**
	 * 根据路径查找歌曲
	 * @param dataSource
	 * @return
	 */
	public SongItem findSongByPath(String dataSource) {
		// The current song is checked first, because progress usually belongs to it. Otherwise a
		// linear scan runs, returning null when no row has that path.
		if (currentSong != null
				&& TextUtils.equals(dataSource, currentSong.getLocalPath())) {
			return currentSong;
		}

		SongItem song;
		int count = getCount();
		for (int i = 0; i < count; i++) {
			song = getSong(i);
			if (TextUtils.equals(dataSource, song.getLocalPath())) {
				return song;
			}
		}
		return null;
	}

	/**
	 * Pairs with pause and stop, which remove the listener, so that progress updates resume.
	 */
	public void registerPlayerListener() {
		MediaAudioPlayer.getInstance().addListener(playerListener);
	}

	public void pause() {
		// Removing the listener first stops progress and looping callbacks while the screen is
		// paused.
		MediaAudioPlayer.getInstance().removeListener(playerListener);
		if (MediaAudioPlayer.getInstance().isPlaying()) {
			pausedByUser = true;
			MediaAudioPlayer.getInstance().pause();
			notifyDataSetChanged();
		}
	}

	private boolean pausedByUser;

	public void stop() {
		MediaAudioPlayer.getInstance().removeListener(playerListener);
		// The player is paused and the row closed only when a song is current.
		if (currentSong != null) {
			MediaAudioPlayer.getInstance().pause();
			currentSong = null;
			notifyDataSetChanged();
		}
	}

	public void release() {
		MediaAudioPlayer.getInstance().removeListener(playerListener);
		// Destroying the receiver ends delivery of download results. The null check lets release
		// run more than once.
		if (eventReceiver != null) {
			eventReceiver.destroy();
			eventReceiver = null;
		}
	}

	/**
	 * Owner of each MusicDownloadOperation started in playSong; it receives that operation's
	 * MusicDownloadState events.
	 */
	private class ResultEventReceiver extends BasePresenter {

		@Override
		protected void onReceiveEvent(Object event) {
			onDownloadResult((MusicDownloadState) event);
		}

		protected void onDownloadResult(MusicDownloadState state) {
			SongItem song = state.item;
			// Results for a song that is no longer current are ignored, so an earlier pick never
			// interrupts the current one. On failure a toast is shown and nothing plays.
			if (song.equals(currentSong)) {
				if (state.success) {
					MediaAudioPlayer.getInstance().open(song.getLocalPath());
					int duration = MediaAudioPlayer.getInstance().getDuration() / 1000;
					currentSong.getSong().setDuration(duration);
					currentSong.duration = MediaAudioPlayer.getInstance().getDuration();

					MediaAudioPlayer.getInstance().seekTo((int) song.startOffset);
					MediaAudioPlayer.getInstance().play();

					notifyDataSetChanged();
				} else {
					UiUtils.showToast(context, context.getString(R.string.yun_music_error));
				}
			}
		}
	}

}
