/*
 * Shows a swipeable full-screen gallery over the items of a DataSetController, starting at the
 * position given to setDataSet, and acts on the item that currentIndex points at. The page
 * listener keeps currentIndex in step with the pager and refreshes the praise row, description and
 * bottom bar. Praise, wallpaper, comment and the static download, favor, share and source-page
 * helpers all read the item at currentIndex. The type string picks the bottom bar layout and the
 * per-type details. onStart and onStop swap this fragment's handler into the controller and back.
 */
package com.baidu.image.viewimage.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.utils.CountFormatter;
import com.app.common.util.PreferenceUtils;
import com.app.common.util.ToastUtils;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.image.R;
import com.baidu.image.viewimage.Constants;
import com.baidu.image.viewimage.activity.CommentActivity;
import com.baidu.image.viewimage.activity.WallPaperActivity;
import com.baidu.image.viewimage.controller.DataSetController;
import com.baidu.image.viewimage.controller.LikeController;
import com.baidu.image.viewimage.model.DisplayItem;
import com.baidu.image.viewimage.model.ModelHandleAdapter;
import com.baidu.image.viewimage.model.NewsWallListItem;
import com.baidu.image.viewimage.model.WallListItem;
import com.baidu.image.viewimage.share.ShareManager;
import com.baidu.image.viewimage.store.FavorStore;
import com.baidu.image.viewimage.widget.BImageViewTouch;
import com.baidu.image.viewimage.widget.CircleProgressDialog;
import com.baidu.image.viewimage.widget.DetailBottom;
import com.baidu.image.viewimage.widget.GalleryViewPager;
import com.baidu.mobstat.StatService;
import com.baidu.net.NetworkUtil;

import java.io.File;
import java.net.URL;

public class NewImageDetailFragment extends BaseFragment {

	RelativeLayout guide;

	private RelativeLayout titleBar;

	LinearLayout titleTop;

	private GalleryViewPager pager;
	NewImageDetailPhotoFlowsAdapter adapter;
	DetailBottom bottomBar;
	private TextView des;
	protected CircleProgressDialog progressDialog;

	private LinearLayout praiseLayout;

	private TextView praiseCount;
	private ImageView praiseIcon;
	private Animation praiseAnimation;
	ImageView praiseAnimIcon;

	private LikeController likeController;

	BImageViewTouch currentView;

	/**
	 * Index of the item on the selected page, set by setDataSet and onPageSelected. It can equal
	 * the controller's count when the trailing loading page is selected.
	 */
	int currentIndex;

	/**
	 * When false the adapter reports a single page; setDataSet turns it back on.
	 */
	boolean showItems = true;

	@Override
	public void onItemAdded(Object result) {

    }

	@Override
	public void onDataUpdated(boolean reset, Object result) {

        try {
            // startUpdate before notifyDataSetChanged follows the PagerAdapter update sequence; if
            // the adapter does not exist yet, the resulting exception is caught and only logged.
            adapter.startUpdate(pager);
            adapter.notifyDataSetChanged();
            setLoadMoreVisible(false);

            // If the last load ended the data while the trailing loading page was selected, that
            // page disappears, so the pager steps back one. Example: 20 items with more expected
            // gives 21 pages; the user sits on index 20; no more data arrives; the count stays 20,
            // so the pager moves to 19.
            if (!dataSetController.hasMoreData() && currentIndex == dataSetController.getCount()) {
                pager.setCurrentItem(currentIndex - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Page to restore when the adapter is first attached; setDataSet sets it and onPause copies
	 * currentIndex into it.
	 */
	private int savedPosition;

	public NewImageDetailFragment() {

	}

	@Override
	public void onItemRemoved(Object result) {

	}

	@Override
	public void onItemChanged(Object result) {
	}

	@Override
	protected void refreshIfNeeded() {
		getClass().getName();
		// The adapter is created only once, so savedPosition and the page listener are applied
		// only the first time; later calls change nothing.
		if (adapter == null) {
			adapter = new NewImageDetailPhotoFlowsAdapter(this);
			pager.setAdapter(adapter);
			pager.setCurrentItem(savedPosition);
			pager.setOnPageChangeListener(pageListener);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * currentIndex is set together with savedPosition so that praise and bottom info read the
	 * right item before any page-selected callback arrives.
	 */
	public final void setDataSet(
			DataSetController<?, ?> dataSetController, int position) {
		this.dataSetController = dataSetController;
		savedPosition = position;
		currentIndex = position;
		showItems = true;
	}

	private View.OnClickListener clickListener = new DetailClickListener(this);

	/**
	 * Only WallListItem entries can be praised. The item is updated locally first (icon,
	 * animation, count, dimmed text), then the like request is posted with the item's mid; a
	 * repeat tap only shows a toast. Example: a count of 9 becomes 10 and is shown through
	 * CountFormatter.
	 */
	protected final void praise() {
		try {
			DisplayItem item = dataSetController.getItem(currentIndex);
			if (item instanceof WallListItem) {
				WallListItem wallListItem = (WallListItem) item;
				if (!wallListItem.isPraised()) {

					praiseIcon
							.setBackgroundResource(R.drawable.pic_praised);

					praiseAnimIcon.startAnimation(praiseAnimation);
					wallListItem.setPraised(true);
					wallListItem.setPraiseCount(wallListItem
							.getPraiseCount() + 1);

					praiseCount.setText(CountFormatter
							.format(wallListItem.getPraiseCount()));

					praiseCount.setTextColor(Color.parseColor("#77ffffff"));

					likeController.setMid(wallListItem.getMid());
					ModelHandleAdapter.getInstance().postContent(context,
							likeController);

				} else {
					ToastUtils.show(this, R.string.pic_praised);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens WallPaperActivity with the current item's download URL under the "url" extra.
	 */
	protected final void setAsWallpaper() {
		try {
			Intent intent = new Intent();
			String url = dataSetController.getItem(currentIndex)
					.getDownloadURL();
			intent.putExtra("url", url);
			StringBuilder builder = new StringBuilder("image_url=" + url);
			intent.setClass(getActivity(), WallPaperActivity.class);
			getActivity().startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens CommentActivity with the current item's mid under "id", sliding in from the bottom.
	 */
	protected final void openComment() {
		try {

			Intent commentIntent = new Intent();
			commentIntent.putExtra("id", dataSetController
					.getItem(currentIndex).getMid());
			commentIntent.setClass(getActivity(), CommentActivity.class);
			getActivity().startActivity(commentIntent);
			getActivity().overridePendingTransition(R.anim.in_from_bottom,
					R.anim.out_to_top);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Registers a saved image file in the media store so galleries can see it
	static void insertImage(ContentResolver resolver, String title,
			String path, long size) {
		ContentValues values = new ContentValues(9);
		values.put("title", title);
		values.put("_display_name", title);
		values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
		values.put("mime_type", "image/jpeg");
		values.put("orientation", Integer.valueOf(0));
		values.put("_data", path);
		values.put("_size", Long.valueOf(size));
		// Any insert failure is swallowed, so the caller never learns whether the media store
		// entry exists.
		try {
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
		} catch (Throwable e) {
		}
	}

	/**
	 * Works only with a network. The target name is the URL passed through
	 * PreferenceUtils.toFileName plus ".jpg" under DOWNLOAD_DIR. An existing file there stops a
	 * second download; otherwise the loaded image is handed to a DownloadImageListener with that
	 * name.
	 */
	static void downloadImage(NewImageDetailFragment fragment) {
		if (NetworkUtil.isNetworkAvailable()) {
			String downloadUrl = fragment.dataSetController.getItem(
					fragment.currentIndex).getDownloadURL();
			String fileName = PreferenceUtils.toFileName(downloadUrl) + ".jpg";
			String filePath = Constants.DOWNLOAD_DIR + fileName;
			if (new File(filePath).exists()) {
				ToastUtils.show(fragment, R.string.img_download_already);
			} else {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(
						downloadUrl, fragment.imageOptions,
						new DownloadImageListener(fragment, fileName));
			}
		} else {
			ToastUtils.show(fragment, R.string.network_fail);
		}
	}

	/**
	 * Undoes a favor for the current item: the favor count drops by one, the file under FAVOR_DIR
	 * and any app-private file of the same name are deleted, the bottom bar is unmarked and the
	 * FavorStore entry is removed. Favor files use the bare toFileName result, with no ".jpg"
	 * suffix, unlike downloads.
	 */
	static void unfavorImage(NewImageDetailFragment fragment) {
		try {
			DisplayItem item = fragment.dataSetController
					.getItem(fragment.currentIndex);
			item.setFavorCount(item.getFavorCount() - 1L);
			String fileName = PreferenceUtils.toFileName(item.getDownloadURL());
			String filePath = Constants.FAVOR_DIR + fileName;
			new File(filePath).delete();
			fragment.context.deleteFile(fileName);
			fragment.bottomBar.setFavored(false);
			FavorStore.getInstance(fragment.context).remove(fileName);
			ToastUtils.show(fragment.context.getString(
					R.string.img_unfavor_success, filePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The favored mark and the count increase are applied before the image has loaded. The check
	 * for an existing FAVOR_DIR file keeps a second favor from counting twice.
	 */
	static void favorImage(NewImageDetailFragment fragment) {
		try {
			if (NetworkUtil.isNetworkAvailable()) {
				DisplayItem item = fragment.dataSetController
						.getItem(fragment.currentIndex);
				String downloadUrl = item.getDownloadURL();
				String description = item.getDescription();
				String fileName = PreferenceUtils.toFileName(downloadUrl);
				String filePath = Constants.FAVOR_DIR + fileName;
				if (new File(filePath).exists()) {
					ToastUtils.show(fragment, R.string.img_favor_already);
				} else {
					fragment.bottomBar.setFavored(true);
					item.setFavorCount(item.getFavorCount() + 1L);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(
							downloadUrl,
							fragment.imageOptions,
							new FavorImageListener(fragment, fileName,
									downloadUrl, description, filePath));
				}
			} else {
				ToastUtils.show(fragment, R.string.network_fail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless PreferenceUtils.canShare allows it. The download URL serves both as the
	 * shared link and as the parsed image Uri.
	 */
	static void shareImage(NewImageDetailFragment fragment) {
		try {
			if (PreferenceUtils.canShare(fragment.context)) {
				Uri uri = Uri.parse(fragment.dataSetController.getItem(
						fragment.currentIndex).getDownloadURL());
				ShareContent content = new ShareContent("百度图片",
						"【" + fragment.context.getString(R.string.share_title)
								+ "】",
						fragment.dataSetController.getItem(
								fragment.currentIndex).getDownloadURL(), uri);
				ShareManager.getInstance(fragment.getActivity()).share(
						fragment.getActivity(), content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the item's origin URL with an ACTION_VIEW intent; an unparsable URL or a missing
	 * handler ends in the caught exception.
	 */
	static void openSourcePage(NewImageDetailFragment fragment) {
		try {
			Uri uri = Uri.parse(fragment.dataSetController.getItem(
					fragment.currentIndex).getFromURL());
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().overridePendingTransition(
					R.anim.in_from_bottom, R.anim.out_to_top);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Title and bottom bar always switch together, keyed on the title's visibility.
	 */
	static void toggleTitleAndBottom(NewImageDetailFragment fragment) {
		if (fragment.titleTop.getVisibility() == View.VISIBLE) {
			fragment.titleTop.setVisibility(View.GONE);
			fragment.bottomBar.setVisibility(View.GONE);
		} else {
			fragment.titleTop.setVisibility(View.VISIBLE);
			fragment.bottomBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Handler the controller used before onStart, kept so onStop can hand it back.
	 */
	private Handler dataHandle;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		getClass().getName();
		super.onCreate(savedInstanceState);
		// Guarded so that a repeated onCreate on the same instance keeps the existing controller.
		if (likeController == null) {
			likeController = new LikeController(context, handler);
		}
	}

	String type;

	/**
	 * The type string chooses the bottom bar layout in onCreateView and the extra details in
	 * updateBottomInfo. The no-argument constructor leaves it null, which takes the default
	 * branches.
	 */
	public NewImageDetailFragment(String type2) {
		this.type = type2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are built only the first time; when the view is recreated, the same contentLayout
		// and listeners are reused.
		if (contentLayout == null) {

			contentLayout = (ViewGroup) inflater.inflate(
					R.layout.new_image_detail, null, false);
			pager = (GalleryViewPager) contentLayout.findViewById(R.id.pager);
			// Keeps two pages on each side alive, so up to five BImageViewTouch pages exist at
			// once.
			pager.setOffscreenPageLimit(2);
			bottomBar = (DetailBottom) contentLayout.findViewById(R.id.bottom);
			bottomBar.setOnClickListener(clickListener);
			guide = (RelativeLayout) contentLayout.findViewById(R.id.guide);
			des = (TextView) contentLayout.findViewById(R.id.des);
			praiseCount = (TextView) contentLayout
					.findViewById(R.id.praise_count);
			praiseIcon = (ImageView) contentLayout
					.findViewById(R.id.praise_icon);
			praiseAnimIcon = (ImageView) contentLayout
					.findViewById(R.id.praise_anim_icon);

			titleTop = (LinearLayout) contentLayout.findViewById(R.id.title_top);
			titleBar = (RelativeLayout) contentLayout
					.findViewById(R.id.title);
			contentLayout.findViewById(R.id.back).setOnClickListener(clickListener);

			praiseLayout = (LinearLayout) contentLayout
					.findViewById(R.id.image_praise);
			// Only "搞笑" and unlisted types keep the praise row visible; "搞笑" also gets the bottom
			// bar with comments.
			if ("搞笑".equals(type)) {
				bottomBar.initBottomWithComment();
			} else if ("搜索".equals(type)) {
				praiseLayout.setVisibility(View.GONE);
				bottomBar.initSearchBottom();
			} else if ("识图".equals(type)) {
				praiseLayout.setVisibility(View.GONE);
				bottomBar.initBottom();
			} else if ("资讯".equals(type)) {
				praiseLayout.setVisibility(View.GONE);
				bottomBar.initNewsBottom();
			} else if ("收藏".equals(type)) {
				praiseLayout.setVisibility(View.GONE);
				bottomBar.initBottom();
			} else {
				bottomBar.initBottom();
			}

			praiseLayout.setOnClickListener(clickListener);
			titleTop.setOnClickListener(clickListener);

			// The guide shows while the "first_in_detail" preference is true or unset; tapping it
			// only hides it.
			if (getActivity().getPreferences(getActivity().MODE_PRIVATE)
					.getBoolean("first_in_detail", true)) {
				guide.setVisibility(View.VISIBLE);
				guide.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						guide.setVisibility(View.GONE);

					}
				});
			}

			// Both read the item at currentIndex, so setDataSet needs to have run before the view
			// is built.
			updatePraiseView();
			updateBottomInfo();

			praiseAnimation = AnimationUtils.loadAnimation(context,
					R.anim.praise);
			praiseAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				// Clears the praise animation so the icon returns to rest after each play.
				@Override
				public void onAnimationEnd(Animation animation) {
					if (praiseAnimation != null) {
						praiseAnimIcon.clearAnimation();
					}
				}
			});
		}
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	protected Handler detailHandler = new DetailHandler(this);

	/**
	 * For a WallListItem, shows the formatted praise count with either praised styling (praised
	 * icon, dimmed text) or the default styling. Every item type then gets its description; a null
	 * item ends in the caught exception before that.
	 */
	final void updatePraiseView() {
		DisplayItem displayitem;
		try {
			displayitem = dataSetController.getItem(currentIndex);
			if (displayitem instanceof WallListItem) {
				WallListItem wallItem = ((WallListItem) displayitem);
				praiseCount.setText(CountFormatter.format(wallItem
						.getPraiseCount()));
				if (wallItem.isPraised()) {
					praiseIcon
							.setBackgroundResource(R.drawable.pic_praised);
					praiseCount.setTextColor(Color.parseColor("#77ffffff"));
				} else {
					praiseIcon
							.setBackgroundResource(R.drawable.comment_item_praise_icon);
					praiseLayout.setBackgroundResource(R.drawable.pic_praise_bg);
					praiseCount.setTextColor(Color.parseColor("#ffffffff"));
				}
			}
			des.setText(displayitem.getDescription());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Each type-specific block has its own try, so a failure there, such as an unparsable source
	 * URL for "搜索", still lets the favored state refresh from FavorStore under the same toFileName
	 * key that favorImage uses.
	 */
	final void updateBottomInfo() {
		DisplayItem displayItem;
		try {
			displayItem = dataSetController.getItem(currentIndex);
			if ("资讯".equals(type)) {
				try {
					if(displayItem instanceof NewsWallListItem ){
						// Shows the news page number and its text separated by three spaces, and
						// replaces the description line with the title.
						bottomBar.setCurrentPage(((NewsWallListItem) displayItem).getCurrentPage() + "   "
						+ ((NewsWallListItem) displayItem).getDes());
					des.setText(((NewsWallListItem) displayItem).getTitle());
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			if ("搜索".equals(type)) {
				try {
					URL url = null;
					url = new URL(displayItem.getFromURL());
					// Only the host part of the source URL is shown, next to the image width and
					// height.
					bottomBar.setLink(url.getHost());
					bottomBar.setImageSize(displayItem.getWidth(),
							displayItem.getHeight());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if ("搞笑".equals(type)) {
				try {

					if (displayItem instanceof WallListItem) {
						WallListItem wallItem = ((WallListItem) displayItem);
						bottomBar.setCommentCount(wallItem
								.getCommentCount());

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {

				bottomBar.setFavored(FavorStore.getInstance(context).isFavored(
						PreferenceUtils.toFileName(displayItem.getDownloadURL())));

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	private ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			try {
				// The index moves first so that both refreshes read the newly selected item.
				currentIndex = position;

				updatePraiseView();
				updateBottomInfo();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public void onPause() {
		getClass().getName();
		super.onPause();
		// Remembers the page so refreshIfNeeded can restore it if the adapter is built later.
		savedPosition = currentIndex;

	}

	@Override
	public void onResume() {
		getClass().getName();
		super.onResume();
		StatService.onEvent(context, "详情页PV", "进入");
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		getClass().getName();
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		getClass().getName();
		super.onStart();
		if (dataSetController != null) {
			// While started, the controller's callbacks go to this fragment's handler; the handler
			// it replaces is kept for onStop.
			dataHandle = dataSetController.replaceHandler(handler);
		}

	}

	@Override
	public void onStop() {
		getClass().getName();
		super.onStop();
		// Hands the controller back the handler it had before onStart.
		if (dataHandle != null && dataSetController != null) {
			dataSetController.replaceHandler(dataHandle);
		}
	}

	@Override
	public void showLoadDone() {
		try {
			adapter.startUpdate(pager);
			adapter.notifyDataSetChanged();
			setLoadMoreVisible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
