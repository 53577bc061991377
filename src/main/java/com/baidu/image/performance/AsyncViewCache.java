/*
 * Inflates layouts on one shared background thread and hands each result to whoever asks for it by
 * layout id plus a key string. inflateAsync registers a CachedView under that key and queues its
 * InflateRunnable. The runnable inflates, runs the callback, then marks the entry done and
 * notifies under the entry's monitor. takeView removes the entry and blocks on it until that
 * notify if inflation is still pending. Because the static block queues ViewRootPatch first on the
 * single-thread executor, it runs before any inflation task.
 */
package com.baidu.image.performance;

import android.content.Context;
import android.view.View;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncViewCache {

	private final static ExecutorService executor = Executors
			.newSingleThreadExecutor();
	static {
		getExecutor().execute(new ViewRootPatch());
	}

	private static class CachedView {
		public View view;
		// 0 = created, 1 = queued, 2 = inflated
		public int state;
		public Runnable callback;
		public int layoutId;
		public InflateRunnable loader;

		public CachedView(int layoutId) {
			this.layoutId = layoutId;
			this.state = 0;
			loader = new InflateRunnable(this);
		}

		public void inflate() {
			Context context = ResourceUtils.getAppContext();
			try {
				// If inflation throws, view stays null and takeView later returns null.
				view = View.inflate(context, layoutId, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static class InflateRunnable implements Runnable {
		private final CachedView cachedView;

		public InflateRunnable(CachedView cachedView) {
			this.cachedView = cachedView;
		}

		@Override
		public void run() {
			PerfTracer.begin();
			cachedView.inflate();
			// The callback runs before state becomes 2, so a takeView reached from it may still
			// find state 1 and wait for the notify below.
			if (cachedView.callback != null) {
				cachedView.callback.run();
			}
			synchronized (cachedView) {
				cachedView.state = 2;
				cachedView.notify();
			}
			PerfTracer.end();
		}
	}

	private final static Map<String, CachedView> cache = new HashMap<String, CachedView>();

	public static void inflateAsync(int layoutId, final String timestamp,
			Runnable callback) {
		final CachedView cachedView = new CachedView(layoutId);
		cachedView.callback = callback;
		// Layout id 7 with timestamp "100" gives key "7100"; takeView must build the same string.
		String key = String.valueOf(layoutId) + timestamp;
		cache.put(key, cachedView);
		cachedView.state = 1;
		getExecutor().execute(cachedView.loader);
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static View takeView(int layoutId, String timestamp) {
		String key = String.valueOf(layoutId) + timestamp;
		View view = null;
		// Removing the entry means each inflated view is handed out once; a second takeView for
		// the same key returns null.
		CachedView cv = cache.remove(key);
		if (cv != null) {
			synchronized (cv) {
				if (cv.state == 2) {
					view = cv.view;
				} else {
					try {
						cv.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					view = cv.view;
				}

			}
		}
		return view;
	}

}
