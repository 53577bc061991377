/*
 * Speeds up the main screen's start by building the splash view and loading splash content on
 * AsyncViewCache's single background thread, then handing them to MainActivity. preloadSplash
 * queues SplashLoadTask, and attachMainActivity later waits on that task's lock to use the
 * prebuilt RootFrameLayout as content view, inflating a splash itself if none was built.
 * prepareMainActivity then places the pooled main layout beneath the splash in the same content
 * frame and removes the splash. getConfig waits the same way for ConfigLoadTask. Each waiter
 * relies on its task setting state 2 and notifying under the shared lock.
 */
package com.baidu.image.performance;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.nav.SplashController;
import com.baidu.image.nav.SplashController.SplashContent;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.framework.statistics.trace.ListScrollStatistics.StartupTrace;
import com.baidu.image.utils.ResourceUtils;

import java.util.concurrent.ExecutorService;

public class SpeedCache {

	private static RootFrameLayout splashLayout = null;
	private static View splashView = null;
	private static SplashContent configCallback = null;
	// load states: 0 = idle, 1 = loading, 2 = done
	private volatile static int splashState = 0;
	private volatile static int configState = 0;

	private static boolean splashShown = false;

	/**
	 * Does nothing when the activity already has a view with the main content id, so calling it
	 * again keeps the current content.
	 */
	public static void attachMainActivity(final MainActivity activity,
			FirstShownHost.OnFirstShownListener listener) {
		PerfTracer.begin();
		// A null layout here means SplashLoadTask failed to inflate, so the splash is inflated on
		// this thread instead.
		if (findMainContentLayout(activity) == null) {
			RootFrameLayout layout = getMainActivityContentView();
			if (layout == null) {
				layout = new RootFrameLayout(activity);
				View addedSplash = View.inflate(activity, R.layout.activity_splash, null);
				layout.addView(addedSplash);
				splashView = addedSplash;
			}
			layout.setOnFirstShownListener(listener);
			layout.setId(R.id.main_activity_content);

			activity.setContentView(layout);
			splashShown = true;
		}
		PerfTracer.end();
	}

	/**
	 * preloadSplash must have run first: only SplashLoadTask notifies this lock, so with state 0
	 * and no task queued the wait never ends.
	 */
	private static RootFrameLayout getMainActivityContentView() {
		synchronized (SplashLoadTask.lock) {
			// The state is checked under the same lock the task takes to set 2 and notify, so the
			// notify cannot slip in between this check and the wait.
			if (splashState == 0 || splashState == 1) {
				try {
					PerfTracer.log("getMainActivityContentView wait");
					SplashLoadTask.lock.wait();
					PerfTracer.log("getMainActivityContentView:"+splashLayout);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return splashLayout;
		}
	}

	public static void prepareMainActivity(Activity activity) {
		setupMainLayout(activity);
		removeSplash(activity);
	}

	public static void removeSplash(final Activity activity) {
		FrameLayout contentFrameLayout = findMainContentLayout(activity);
		if(contentFrameLayout!=null) contentFrameLayout.removeView(splashView);
		splashShown = false;
		splashView = null;
	}

	private static FrameLayout findMainContentLayout(Activity activity) {
		FrameLayout layout = (FrameLayout) activity
				.findViewById(R.id.main_activity_content);
		return layout;
	}

	/**
	 * ViewPool.obtain returns a pooled activity_main if one is ready, otherwise inflates it on
	 * this thread.
	 */
	public static void setupMainLayout(Activity activity) {
		RootFrameLayout layout = (RootFrameLayout) ViewPool.obtain(activity,
				R.layout.activity_main);
		layout.setOnFirstShownListener(new HomeDrawListener());

		FrameLayout contentFrameLayout = findMainContentLayout(activity);
		if (contentFrameLayout == null) {
			contentFrameLayout = new RootFrameLayout(activity);
			contentFrameLayout.setId(R.id.main_activity_content);
			activity.setContentView(contentFrameLayout);
		}

		// Index 0 puts the main layout beneath any splash already in the frame, since FrameLayout
		// draws later children on top.
		contentFrameLayout.addView(layout, 0);
		StartupTrace.markMainLayoutAdded();
	}
	
	public static boolean isSplashShown() {
		return splashShown;
	}

	public static void resetState() {
		PerfTracer.log("[SpeedCache]resetState");
		splashShown = false;
	}
	
	public static SplashContent getConfig() {
		SplashContent config = null;
		// Starts ConfigLoadTask when the load is idle and waits for it while it runs. The returned
		// config may still be null.
		synchronized (ConfigLoadTask.lock) {
			if (configState == 0) preloadConfig();
			if (configState == 1) {
				try {
					ConfigLoadTask.lock.wait();
					config = configCallback;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				config = configCallback;
			}
		}
		return config;
	}

	/**
	 * A new splash is built only when none exists or the current one sits in a parent that itself
	 * has a parent; state 1 blocks a second queued task.
	 */
	public static void preloadSplash() {
		if (splashState == 1) return;
		if (splashView == null||isSplashAttached()) {
			PerfTracer.log("[SpeedCache]loadSplashViewOnBackground");
			splashState = 1;
			getExecutor().execute(new SplashLoadTask());
		}
	}

	private static boolean isSplashAttached() {
		return splashView!=null&&splashView.getParent()!=null&&splashView.getParent().getParent()!=null;
	}

	/**
	 * configState is never set back to 0 in this class, so after one load getConfig keeps
	 * returning the stored content.
	 */
	public static void preloadConfig() {
		if (configState == 0) {
			configState = 1;
			getExecutor().execute(new ConfigLoadTask());
		}

	}

	public static void registerDetailLayouts() {
		ViewPool.preinflate(R.layout.activity_image_detail, 1);
		ViewPool.preinflate(R.layout.view_stub_video_layout, 3);
		ViewPool.preinflate(R.layout.view_stub_image_layout, 3);
		ViewPool.preinflate(R.layout.fragment_image_detail, 3);
		ViewPool.preinflate(R.layout.item_image_detail_header, 3);
		ViewPool.preinflate(R.layout.personal_layout, 1);
	}

	public static void registerMainLayout() {
		ViewPool.preinflate(R.layout.activity_main, 1);
	}

	/**
	 * Both load tasks share AsyncViewCache's single thread and so queue behind any pending view
	 * inflations.
	 */
	public static ExecutorService getExecutor() {
		return AsyncViewCache.getExecutor();
	}

	private static class SplashLoadTask implements Runnable {
		private final static Object lock = new Object();

		@Override
		public void run() {
			PerfTracer.begin();
			try {
				Context appContext = ResourceUtils.getAppContext();
				splashView = View.inflate(appContext, R.layout.activity_splash,
						null);
				splashLayout = new RootFrameLayout(appContext);
				splashLayout.addView(splashView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// State 2 is set even when inflation threw, so waiters wake and receive a null or
			// partly built layout.
			synchronized (lock) {
				splashState = 2;
				lock.notify();
			}
			PerfTracer.end();
		}
	}

	private static class ConfigLoadTask implements Runnable {
		private final static Object lock = new Object();

		@Override
		public void run() {
			PerfTracer.begin();
			// Bitmaps of the previous content are recycled before the reference is replaced.
			if(configCallback!=null) configCallback.recycleBitmaps();
			configCallback = SplashController.loadSplashContent();
			synchronized (lock) {
				configState = 2;
				lock.notify();
			}
			PerfTracer.end();
		}
	}
}
