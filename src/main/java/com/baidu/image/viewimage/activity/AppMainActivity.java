/*
 * Runs the home screen, which shows subscribed channels in a paged drag-and-drop grid with a row
 * of page-dot markers under it. On creation it fills the shared channel list when that list is
 * empty and requests the remote page config, starts the splash and update-check tasks, starts push
 * unless it is switched off or already bound, and loops a sliding background animation. Every
 * change to the channels goes through refreshPageMarkers: it reloads the adapter, redraws the grid
 * and rebuilds one marker per page tagged with its index, and page-change events recolour markers
 * by those tags. The back key first leaves edit mode, and after that two presses within
 * backPressIntervalMs close the app.
 */
package com.baidu.image.viewimage.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import ca.laplanete.mobile.pageddragdropgrid.OnGridItemClickListener;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import com.app.common.util.PreferenceUtils;
import com.baidu.android.pushservice.PushManager;
import com.baidu.image.R;
import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.adapter.PageConfigManager;
import com.baidu.image.viewimage.model.PageGridItem;
import com.baidu.image.viewimage.model.PageGridPage;
import com.baidu.image.viewimage.push.PushStateStore;
import com.baidu.image.viewimage.sapi.BLParams;
import com.baidu.image.viewimage.sapi.SmartApiCallbackAdapter;
import com.baidu.image.viewimage.sapi.SmartApiListener;
import com.baidu.image.viewimage.sapi.SmartApiUtils;
import com.baidu.mobstat.StatService;

import java.util.List;

import org.json.JSONObject;

/**
 * 应用首页
 *
 */
public class AppMainActivity extends ImageNetBaseActivity implements
		View.OnClickListener, OnGridItemClickListener {

	PagedDragDropGrid gridView;
	ImageView runImage; // 公用，处理动画
	TranslateAnimation slideRightAnimation, slideLeftAnimation;
	LinearLayout pageMarkers;

	private View subscribeButton, settingButton;

	private FrameLayout mainPage;
	private View listPage;

	protected View logoView;
	protected LinearLayout versionView;

	private String currentPageKey = "CURRENT_PAGE_KEY";

	/**
	 * Window for the second back press that closes the app: presses at 0 ms and 1500 ms close it,
	 * while presses at 0 ms and 2500 ms only show the toast again.
	 */
	protected final int backPressIntervalMs = 2000; // ms

	protected final int shortDelayMs = 800; // ms

	/**
	 * Each slide leg lasts 40 s, so one left-and-back round trip of runImage takes 80 s.
	 */
	protected final int animationDurationMs = 40000;

	/**
	 * Set by onGridItemClicked after its synthetic click on pageMarkers. The next click that
	 * reaches onClick's default branch in edit mode is swallowed once and clears the flag, instead
	 * of hiding the close buttons.
	 */
	private boolean gridClickPending = false;

	protected boolean busy = false;

	/**
	 * Receives the main page config. With no handler or no response it gives up, and it shows the
	 * failure toast only when mAllItems is null or empty, so channels already loaded stay usable.
	 * Otherwise it posts addChannels and the marker rebuild through the inherited handler.
	 */
	SmartApiListener mainConfigListener = new SmartApiCallbackAdapter() {
		@Override
		public void onSmartApiCallback(String operationId, int status,
				JSONObject response) {
			super.onSmartApiCallback(operationId, status, response);
			if (handler == null || response == null) {
				if (null == PageGridPage.mAllItems
						|| PageGridPage.mAllItems.size() <= 0) {
					Toast.makeText(AppMainActivity.this, "加载失败,请重进下载.",
							Toast.LENGTH_LONG).show();
				}
				return;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					PageGridPage.addChannels(response);
					refreshPageMarkers();
				}

			});
		}

	};

	/**
	 * Starting at 0 makes the first back press always show the toast, because the current time is
	 * far more than 2000 ms past it.
	 */
	private long lastBackPressTime = 0;

	private final String picMd5Key = "pic_md5";

	String pendingChannel = "";

	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Shared refresh after channel changes: it reloads the adapter, notifies the grid, and
	 * rebuilds the markers so that there is one per page with tag equal to its index.
	 */
	final void refreshPageMarkers() {
		PageConfigManager.getInstance(this);
		PageConfigManager.refresh();
		if (gridView != null) {
			// 更新配置数据
			gridView.notifyDataSetChanged();
		}

		// Old markers are removed first; without this, each refresh would append a second set of
		// dots.
		if (pageMarkers != null && pageMarkers.getChildCount() > 0) {
			pageMarkers.removeAllViews();
		}
		int pageCount = PageConfigManager.getInstance(this).pageCount();
		// With a single page no markers are built, so the row stays empty.
		if (pageCount > 1) {
			if (gridView != null)
				gridView.scrollToPage(0);
			pageMarkers.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView = new ImageView(activityContext);
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(params);
				// These Integer tags are how pageChanged and removePageMarker find a page's
				// marker.
				imageView.setTag(i);
				if (0 == i) {
					imageView
							.setBackgroundResource(R.drawable.home_markers_selected);
				} else {
					imageView
							.setBackgroundResource(R.drawable.home_markers_nor);
				}
				pageMarkers.addView(imageView);
			}

		}

		// Hiding the close buttons is posted 100 ms later instead of being done inline.
		pageMarkers.postDelayed(new Runnable() {
			@Override
			public void run() {
				gridView.hideCloseBtns();
			}

		}, 100);
	}

	/**
	 * Removes the marker of one page and shifts the tags of later markers down by one so that tags
	 * keep matching page indices. For example, with markers tagged 0, 1, 2, removing page 1 leaves
	 * tags 0 and 1.
	 */
	public final void removePageMarker(int pageIndex) {
		int childCount = pageMarkers.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (i == pageIndex) {
				pageMarkers.removeViewAt(i);
			} else if (i > pageIndex) {
				pageMarkers.findViewWithTag(i).setTag(i - 1);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so a RESULT_OK from any request, such as the subscribe
		// screen's request 10, takes this path.
		switch (resultCode) {
		case RESULT_OK:
			// A null intent or a non-zero "result" extra means the channels changed; an intent
			// carrying result 0 leaves everything untouched.
			if (data == null || data.getIntExtra("result", 0) != 0) {
				refreshPageMarkers();
				if (gridView != null && gridView.getDragGrid() != null) {
					// After the refresh, the grid's current item order is sent to
					// PageConfigManager, and then the application is told the configuration
					// changed.
					List<String> needSortedList = gridView.getDragGrid()
							.getSortedItems();
					PageConfigManager.getInstance(activityContext).sendPageConfig(
							needSortedList);
				}
				((ViewImageApplication) activityContext.getApplicationContext())
						.onPageConfigChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles responses of the tasks started with runTask. functionName is not checked, so any
	 * response with status 0 and a positive "update" field shows version_desc as a toast.
	 */
	@Override
	public void onBLCallback(final String functionName, final int status,
			final JSONObject response) {
		super.onBLCallback(functionName, status, response);
		if (handler == null || response == null)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 有新版本时提示版本说明
				if (status == 0 && response.optInt("update") > 0) {
					Toast.makeText(AppMainActivity.this,
							response.optString("version_desc"),
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.page_sub:
			// Request code 10. The returned result is handled in onActivityResult, which refreshes
			// the grid when channels changed.
			startActivityForResult(new Intent(activityContext, SubscribeActivity.class),
					10);
			StatService.onEvent(activityContext, "点击订阅", "点击订阅");
			break;
		case R.id.page_setting:
			startActivity(new Intent(activityContext, SettingActivity.class));
			StatService.onEvent(activityContext, "点击设置", "点击设置");
			break;
		case R.id.page_dian:

			break;
		default:
			// A visible subscribe tip takes priority: it is hidden and " tips_subscribe" is stored
			// as "1". onCreate reads the same key, leading space included, so the tip is not shown
			// again.
			if (null != tipsSubView && tipsSubView.getVisibility() == View.VISIBLE) {
				tipsSubView.setVisibility(View.GONE);
				PreferenceUtils.putString(activityContext,
						" tips_subscribe", "1");
				break;
			} else if (null != gridView
					&& gridView.getDragGrid() != null
					&& gridView.getDragGrid().getEditModeFlag()) {
				// 处于编辑模式
				if (gridClickPending) {
					// Consumes the pending flag left by onGridItemClicked, so this one click
					// leaves the close buttons in place.
					gridClickPending = false;
					return;
				}
				gridView.getDragGrid().hideCloseBtn();
			}
			break;
		}
	}

	/**
	 * Subscribe tip overlay. It is shown in onCreate only while its preference is empty, and
	 * dismissed by a click on it.
	 */
	protected View tipsSubView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		StatService.setLogSenderDelayed(5);

		StatService.onEvent(activityContext, "首页PV", "首页PV");

		logoView = findViewById(R.id.logo);
		versionView = (LinearLayout) findViewById(R.id.version);
		// The list is filled and the config requested only when mAllItems exists and is empty. A
		// null list skips both, and a list that is already filled is reused as it is.
		if (PageGridPage.mAllItems != null
				&& PageGridPage.mAllItems.size() == 0) {
			PageGridPage.configToList(this);

			SmartApiUtils.getMainPageConfig(activityContext,
					mainConfigListener);
		}

		// The splash task and the update check further down both report back through onBLCallback.
		runTask(BLParams.CommonParams.TASK_SPLASH, null, BLParams.CommonParams.BL_KEY);

		mainPage = (FrameLayout) findViewById(R.id.main_page);
		listPage = findViewById(R.id.list_page);
		listPage.setOnClickListener(this);

		gridView = (PagedDragDropGrid) findViewById(R.id.gridview);
		final PageConfigManager mDragAdapter = PageConfigManager
				.getInstance(this);
		gridView.setAdapter(mDragAdapter);
		StatService.onEvent(activityContext, "频道总数", ""
				+ PageGridPage.mSubedItems.size());

		gridView.setClickListener(this);
		gridView.setFocusable(false);

		subscribeButton = findViewById(R.id.page_sub);
		subscribeButton.setOnClickListener(this);

		settingButton = findViewById(R.id.page_setting);
		settingButton.setOnClickListener(this);

		pageMarkers = (LinearLayout) findViewById(R.id.page_dian);
		pageMarkers.setOnClickListener(this);

		// Moves the selected dot from oldPage to newPage by looking both up by their Integer tag.
		// The newPage < pageCount check skips page indices that have no marker.
		gridView.setOnPageChangedListener(new PagedDragDropGrid.OnPageChangedListener() {
			@Override
			public void pageChanged(int newPage, int oldPage) {
				View oldMarker = pageMarkers.findViewWithTag(oldPage);

				if (newPage < mDragAdapter.pageCount()) {
					View newMarker = pageMarkers.findViewWithTag(newPage);
					if (oldMarker != null)
						oldMarker
								.setBackgroundResource(R.drawable.home_markers_nor);
					newMarker
							.setBackgroundResource(R.drawable.home_markers_selected);
				}
			}

			@Override
			public void pageCountChanged(int oldCount, int newCount) {
			}
		});
		gridView.setOnGridItemClickListener(this);
		// Builds the markers in the same way as refreshPageMarkers, without clearing old ones or
		// scrolling, since the row starts empty.
		int pageCount = mDragAdapter.pageCount();
		if (pageCount > 1) {
			pageMarkers.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView = new ImageView(activityContext);
				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(params);
				imageView.setTag(i);
				if (0 == i) {
					imageView
							.setBackgroundResource(R.drawable.home_markers_selected);
				} else {
					imageView
							.setBackgroundResource(R.drawable.home_markers_nor);
				}
				pageMarkers.addView(imageView);
			}
		}
		pageMarkers.postDelayed(new Runnable() {
			@Override
			public void run() {
				gridView.hideCloseBtns();
			}
		}, 100);

		runImage = (ImageView) findViewById(R.id.run_image);
		// Left moves runImage from x 0 to minus one parent width, and right moves it from minus
		// one width back to 0. fillAfter keeps each end position, so the next leg starts where the
		// last one stopped.
		slideLeftAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0F,
				Animation.RELATIVE_TO_PARENT, -1.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F);
		slideRightAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F,
				Animation.RELATIVE_TO_PARENT, 0.0F);

		slideLeftAnimation.setDuration(animationDurationMs);
		slideRightAnimation.setDuration(animationDurationMs);
		slideLeftAnimation.setFillAfter(true);
		slideRightAnimation.setFillAfter(true);
		slideLeftAnimation
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						runImage.startAnimation(slideRightAnimation);
					}
				});
		slideRightAnimation
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						runImage.startAnimation(slideLeftAnimation);
					}
				});
		runImage.startAnimation(slideLeftAnimation);

		tipsSubView = findViewById(R.id.tips_sub);
		tipsSubView.setOnClickListener(this);

		if (PreferenceUtils.isEmpty(PreferenceUtils.getString(
				activityContext, " tips_subscribe"))) {
			tipsSubView.setVisibility(View.VISIBLE);
		}

		// Push stays on unless "push_switch" is exactly "0"; a missing value counts as on. Work
		// starts only when PushStateStore does not report a binding.
		String pushSwitch = PreferenceUtils.getString(activityContext, "push_switch");
		boolean flag = true;
		if ("0".equals(pushSwitch)) {
			flag = false;
		}
		if (!PushStateStore.isBound(getApplicationContext())
				&& flag) {
			PushManager.startWork(getApplicationContext(),
					0, PreferenceUtils.getMetaValue(
							this, "api_key"));
		}

		// The update check is sent internal_version 4. A failure of putOpt is ignored and the
		// check is still run.
		JSONObject json = new JSONObject();
		try {
			json.putOpt("internal_version", 4);
		} catch (Exception e) {
		}
		runTask(BLParams.CommonParams.TASK_CHECK_UPDATE, json,
				BLParams.CommonParams.BL_KEY);
		try {
			ApplicationInfo localApplicationInfo = this.activityContext.getPackageManager().getApplicationInfo(getPackageName(), 
					PackageManager.GET_META_DATA);
			Bundle localBundle = localApplicationInfo.metaData;
			String channel = "channel-->" + localBundle.getString("BaiduMobAd_CHANNEL");

		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onGridItemClicked(final View view, int gridColumn, int gridRow,
			int itemCount, int eventType) {
		// The synthetic click runs onClick's page_dian case, which does nothing, and then
		// gridClickPending is set for the next click.
		if (pageMarkers != null) {
			pageMarkers.performClick();
			gridClickPending = true;
		}

		// eventType 1 deletes a channel. findItemIndex gives -1 when the url is absent, and the
		// size check guards the remove. The item is marked unsubscribed only if mAllItems still
		// holds it; the grid is then redrawn and the channels saved, and the channel is not opened.
		if (eventType == 1) {
			String url = view.getTag().toString();
			int index = PreferenceUtils.findItemIndex(
					PageGridPage.mSubedItems, url);
			if (index < PageGridPage.mSubedItems.size() && index != -1) {
				PageGridItem item = PageGridPage.mSubedItems.remove(index);
				if (PageGridPage.mAllItems.contains(item)) {
					item.setIsSubscribed(0);

					StatService.onEvent(activityContext, "删除频道", url);
				}
				refreshPageMarkers();
				((ViewImageApplication) getApplication()).onPageConfigChanged();
			}
			return;
		}
		// Any value other than 1 opens NetworkActivity 100 ms later with the cell's tag as
		// classify_name, after the close buttons are hidden. An itemCount of 1 opens nothing.
		if (itemCount != 1) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					gridView.getDragGrid().hideCloseBtns();
					Intent intent = new Intent(AppMainActivity.this,
							NetworkActivity.class);
					intent.putExtra("classify_name",
							view.getTag().toString());
					startActivity(intent);
				}
			}, 100);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In edit mode, back only hides the close buttons and consumes the key.
			if (gridView.getEditModeFlag()) {
				gridView.hideCloseBtns();
				return true;
			}

			long time = System.currentTimeMillis();
			// A press that comes more than 2000 ms after the stored time only warns and restarts
			// the window. A quicker second press exits through the application.
			if (time - lastBackPressTime > backPressIntervalMs) {
				Toast.makeText(AppMainActivity.this, "再按一次返回键退出", Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = time;
			} else {
				ViewImageApplication myApp = (ViewImageApplication) activityContext
						.getApplicationContext();
				if (myApp != null) {
					myApp.exitApp();
				}
			}
			// Back is always consumed here, so super never finishes this activity by itself.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// getInt returns 0 when the key is absent, so the grid then restores page 0.
		int currentPage = savedInstanceState.getInt(currentPageKey);
		gridView.restoreCurrentPage(currentPage);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(currentPageKey, gridView.currentPage());
		super.onSaveInstanceState(outState);
	}
}
