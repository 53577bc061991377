/*
 * Fragment counterpart of the base activity: it reports resume and pause to StatService and, for a
 * non-empty page name, to StatUtil, and it reports start and stop to ApplicationStateMonitor. Its
 * PageHolder is created only by initTimer, which in this class runs only from setPageMode. Showing
 * and hiding the holder is left to whoever calls startTimer and stopTimer.
 */
package com.baidu.image.framework.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.image.framework.imageloader.PageHolder;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.mobstat.StatService;
import com.baidu.uaq.agent.android.background.ApplicationStateMonitor;

public class BaseFragment extends Fragment {
	private int pageMode = 2;
	private PageHolder pageTimer;

	/**
	 * Every call replaces the holder and detaches the previous one, so the new mode takes effect
	 * at once.
	 */
	protected void setPageMode(int pageMode) {
		this.pageMode = pageMode;
		initTimer();
	}

	protected void initTimer() {
		if (pageTimer != null) {
			pageTimer.detach();
		}
		pageTimer = new PageHolder();
		pageTimer.attachFragment(this, getPageMode());
	}

	protected int getPageMode() {
		return pageMode;
	}

	public void startTimer() {
		if (pageTimer != null) {
			pageTimer.show();
		}
	}

	public void stopTimer() {
		if (pageTimer != null) {
			pageTimer.hide();
		}
	}

	@Override
	public void onDestroy() {
		// The reference is kept after detach, so a later setPageMode detaches it again before
		// creating a new holder.
		if (pageTimer != null)
			pageTimer.detach();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);

		String pageName = getPageName();
		if (!TextUtils.isEmpty(pageName)) {
			// getActivity is used for the application object and is expected to be attached while
			// the fragment is resumed.
			StatUtil.onEventStart(getActivity().getApplication(), "time", pageName);
		}
	}

	@Override
	public void onPause() {
		StatService.onPause(this);
		super.onPause();
		String pageName = getPageName();
		if (!TextUtils.isEmpty(pageName)) {
			StatUtil.onEventStartTimed(getActivity().getApplication(), "time", pageName);
		}
	}

	public String getPageName() {
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
		ApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override
	public void onStop() {
		super.onStop();
		ApplicationStateMonitor.getInstance().activityStopped();
	}

}
