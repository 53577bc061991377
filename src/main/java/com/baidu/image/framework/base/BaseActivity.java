/*
 * Base activity that links each page to several lifecycle reporters: ApplicationStateMonitor and
 * BatSDK on start and stop, and StatService on resume and pause. When getPageName returns
 * non-empty text, it also starts a StatUtil event on resume and calls onEventStartTimed on pause.
 * It owns an optional PageHolder, which is attached in onCreate when shouldInitTimer returns true,
 * shown on start, hidden on stop and detached on destroy.
 */
package com.baidu.image.framework.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.baidu.batsdk.BatSDK;
import com.baidu.image.framework.imageloader.PageHolder;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.mobstat.StatService;
import com.baidu.uaq.agent.android.background.ApplicationStateMonitor;

public class BaseActivity extends FragmentActivity {
	/**
	 * Static and overwritten on every onStart, so it holds the class name of the most recently
	 * started BaseActivity, even after that activity has stopped.
	 */
	public static String currentActivityName = null;

	/**
	 * Default mode passed to PageHolder.attachActivity; subclasses change it by overriding
	 * getPageMode.
	 */
	private int pageMode = 2;

	private PageHolder pageTimer;

	/**
	 * Detaches any earlier holder first, so calling this again never leaves two holders attached
	 * to the activity.
	 */
	protected void initTimer() {
		if (pageTimer != null) {
			pageTimer.detach();
		}
		pageTimer = new PageHolder();
		pageTimer.attachActivity(this, getPageMode());
	}

	protected void releaseTimer() {
		if (pageTimer != null) {
			pageTimer.detach();
			pageTimer = null;
		}
	}

	protected int getPageMode() {
		return pageMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shouldInitTimer()) {
			initTimer();
		}
	}

	@Override
	protected void onStart() {
		ApplicationStateMonitor.getInstance().activityStarted();
		super.onStart();

		BatSDK.doActivityStart(this);

		BaseActivity.currentActivityName = getComponentName().getClassName();
		if (pageTimer != null) {
			pageTimer.show();
		}
	}

	/**
	 * Subclasses return false to skip the holder; pageTimer then stays null and the show and hide
	 * calls are skipped.
	 */
	protected boolean shouldInitTimer() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		BatSDK.onResume(this);
		StatService.onResume(this);

		String pageName = getPageName();
		if (!TextUtils.isEmpty(pageName)) {
			StatUtil.onEventStart(getApplication(), "time", pageName);
		}
	}

	@Override
	protected void onPause() {
		BatSDK.onPause(this);
		StatService.onPause(this);
		super.onPause();

		String pageName = getPageName();
		if (!TextUtils.isEmpty(pageName)) {
			StatUtil.onEventStartTimed(getApplication(), "time", pageName);
		}
	}

	@Override
	protected void onStop() {
		ApplicationStateMonitor.getInstance().activityStopped();
		BatSDK.doActivityStop(this);
		super.onStop();

		if (pageTimer != null) {
			pageTimer.hide();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseTimer();
	}

	/**
	 * Null or empty turns off the StatUtil timing in onResume and onPause.
	 */
	public String getPageName() {
		return null;
	}

}
