/*
 * Feeds the detail pager, creating one detail fragment per picture in a PicListModel. A picture
 * with protocol type 1 and a video gets a video fragment, and every other picture gets an image
 * fragment. Created fragments are cached by position until destroyItem removes them. Each lookup
 * reapplies the full-screen controller and source key. A PreloadHelper tracks which positions near
 * the starting position have had fragments created, and reports their protocols once all are
 * created. Every notifyDataSetChanged clears positionsReady, so fragments created afterwards get
 * page index -1 and no longer count toward the preload window.
 */
package com.baidu.image.detail;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.home.HomePagerAdapter;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.PicListModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页Adapter。
 * 
 */
public class ImageDetailFragmentAdapter extends HomePagerAdapter {

	/**
	 * Returned for every item by getItemPosition; POSITION_NONE makes the ViewPager treat each
	 * current page as removed and rebuild it.
	 */
	private int itemPosition = POSITION_NONE;
	private SparseArray<BaseDetailFragment> fragments;
	private final Context context;
	private PicListModel picModels;
	private String source;
	private int initialPosition;
	private final FragmentManager fragmentManager;
	/**
	 * True only until the first notifyDataSetChanged; after that, window offsets computed from the
	 * original list would be wrong.
	 */
	private boolean positionsReady;
	private ImageDetailActivity.PageSource pageSource;

	private final FullScreenController fullscreenController;
	private PreloadHelper preloader;

	public ImageDetailFragmentAdapter(Context context, FragmentManager fm,
			FullScreenController fullscreenController, List<AtlasPicModel> picModelList,
			int initPosition, ImageDetailActivity.PageSource page) {

		super(fm);

		this.fragmentManager = fm;
		this.picModels = new PicListModel();
		picModels.setPicList(picModelList);
		this.fullscreenController = fullscreenController;
		fragments = new SparseArray<BaseDetailFragment>();
		this.context = context;
		this.initialPosition = initPosition;
		this.pageSource = page;
		this.positionsReady = true;
		// A radius of 1 makes the preload window the starting picture and at most one neighbour on
		// each side.
		this.preloader = new PreloadHelper(initPosition, picModels, 1);
	}


	public void setSource(String source) {
		this.source = source;
	}

	public void setPreloadListener(PreloadListener listener) {
		preloader.setListener(listener);
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	@Override
	public ViewPagerFragment getFragment(int position) {
		BaseDetailFragment fragment = fragments.get(position);
		if (fragment == null) {
			AtlasPicModel picModel = picModels.getPic(position);
			PicProtocol picProtocol = picModel.getPicProtocol();
			int pageIndex = -1;
			if (positionsReady)
				pageIndex = preloader.markLoaded(position);
			if (picProtocol.getType() == 1 && picProtocol.getVideo() != null) {
				fragment = VideoDetailFragment.newInstance(picModel, position,
						pageIndex, pageSource);
			} else {
				fragment = ImageDetailFragment.newInstance(picModel, position,
						pageIndex, pageSource);
			}

			fragments.append(position, fragment);
		}
		// Also applied to fragments found in the cache, so a reused fragment always holds the
		// current controller and source key.
		fragment.setFullscreenHelper(fullscreenController);
		fragment.setSourceKey(source);

		return fragment;
	}

	public AtlasPicModel getPicModel(int position) {
		return picModels.getPic(position);
	}

	public void setPicModels(PicListModel models) {
		picModels.update(models);
	}

	public void removePicAt(int position) {
		picModels.getPicList().remove(position);
		// The shared item position is reset before notifying, so the pager rebuilds every page
		// instead of keeping fragments at shifted positions.
		setItemPosition(POSITION_NONE);
		notifyDataSetChanged();
	}

	@Override
    public void notifyDataSetChanged() {
        positionsReady = false;
        super.notifyDataSetChanged();
	}

	public PicDetailData getPicDetailData(int index) {
		// Only fragments still cached have detail data; a destroyed or never-created position
		// returns null.
		BaseDetailFragment fragment = fragments.get(index);
		if (fragment != null) {
			return fragment.getDetailData();
		}

		return null;
	}

	@Override
	public int getCount() {
		return picModels.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (fragments != null) {
			// Dropping the cache entry means returning to this position later creates a new
			// fragment.
			fragments.remove(position);
		}
		super.destroyItem(container, position, object);
	}

	@Override
    public int getItemPosition(Object object) {
		return itemPosition;
    }

	public void setItemPosition(int position) {
		itemPosition = position;
	}

	private static class PreloadHelper {
		private final PicListModel picModels;
		private List<PicProtocol> photos;
		private PreloadListener listener;
		private boolean[] loaded;
		private boolean finished;
		private int loadedCount;
		private final int radius;
		private final int current;

		public PreloadHelper(int current, PicListModel models, int radius) {
			this.current = current;
			this.picModels = models;
			this.radius = radius;
			start();
		}

		public void setListener(PreloadListener listener) {
			this.listener = listener;
		}

		private void start() {
			buildWindow();
		}

		private int getWindowStart() {
			// At position 0 the window starts at 0 instead of -1. For example, current 5 with
			// radius 1 starts at 4.
			return current == 0 ? 0 : current - radius;
		}

		private int getWindowEnd() {
			int max = picModels.size() - 1;
			// At the last position the window ends there. Otherwise it ends radius past current,
			// so current 5 ends at 6 and the window holds three pictures.
			return current == max ? max : this.current + radius;
		}

		private void buildWindow() {
			int start = getWindowStart();
			int end = getWindowEnd();

			photos = new ArrayList<PicProtocol>();
			if (end - start < 0) {
				return;
			}

			for (int i = start; i <= end; i++) {
				photos.add(picModels.getPic(i).getPicProtocol());
			}

			// One flag per picture in the window, in the same order as photos.
			loaded = new boolean[end - start + 1];
			loadedCount = 0;
			finished = false;
		}

		private int markLoaded(int position) {
			if (finished) {
				// After the window completes, every later fragment gets -1 and the listener is not
				// called again.
				return -1;
			}

			int index = position - getWindowStart();
			// Positions outside the window still get their offset back but are not counted. With a
			// window starting at 4, position 9 returns 5 and changes nothing.
			if (index >= 0 && index < loaded.length && !loaded[index]) {
				loaded[index] = true;
				++loadedCount;
			}

			// Repeated positions are counted only once, so the listener fires exactly when each
			// window position has been seen.
			if (loadedCount == loaded.length) {
				finished = true;
				if (listener != null) {
					listener.onPreloaded(photos);
				}
			}

			return index;
		}
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface PositionType {
	}

	public interface PreloadListener {
		void onPreloaded(List<PicProtocol> photos);
	}
	
	//更新关注状态
	public void updateFollowStatus(String uid, int follow) {
		List<AtlasPicModel> models = picModels.getPicList();
		if ((models == null) || (models.isEmpty())
				|| (TextUtils.isEmpty(uid))) {
			return;
		}
		// Every picture by the same user is updated, because one user can appear several times in
		// the list; nothing happens for an empty list or an empty uid.
		for (int i = 0, size = models.size(); i < size; i++) {
			UserInfoProtocol user = models.get(i).getPicProtocol().getUserInfo();
			if ((user != null) && (uid.equals(user.getUid()))) {
				user.setMyFollow(follow);
			}
		}
	}
}
