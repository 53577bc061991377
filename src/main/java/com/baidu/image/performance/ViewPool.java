/*
 * Keeps per-layout lists of views inflated ahead of time so screens can take a ready view instead
 * of inflating on demand. preinflate and acquire call refill, which gives each background
 * inflation a unique key and asks AsyncViewCache to inflate it. Its PoolFillTask callback posts a
 * ViewInflateTask that takes the finished view and appends it to the list. obtain falls back to
 * inflating directly when the pool is empty.
 */
package com.baidu.image.performance;

import android.content.Context;
import android.view.View;

import com.baidu.image.utils.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPool {

	/**
	 * Keyed by String.valueOf of the layout id.
	 */
	private final static Map<String, List<View>> viewPool = new HashMap<String, List<View>>();

	public static void preinflate(int viewType, int max) {
		String key = String.valueOf(viewType);
		List<View> views = viewPool.get(key);
		if (views == null) {
			views = new ArrayList<View>();
			viewPool.put(key, views);
		}

		int size = views.size();
		// Only views already in the list count, not refills still pending; with max 3 and size 1,
		// two refills are queued.
		if (size < max) {
			int count = max - size;
			for (int i = 0; i < count; i++) {
				refill(views, viewType);
			}
		}
	}

	public static View obtain(Context context, int layoutId) {
		View layout = acquire(layoutId);
		if (layout == null) {
			// Up to five direct inflation attempts with a 1 ms sleep after each failure; if all
			// fail, null is returned.
			int retryLimit = 5;
			for (int i = 0; i < retryLimit; i++) {
				try {
					layout = View.inflate(context, layoutId, null);
					break;
				} catch (Exception e) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return layout;
	}

	public static View acquire(int viewType) {
		String key = String.valueOf(viewType);
		List<View> views = viewPool.get(key);
		View layout = null;
		if (views != null) {
			if (views.size() != 0) {
				// The oldest view is handed out and one replacement inflation is queued to keep
				// the pool stocked.
				layout = views.remove(0);
				refill(views, viewType);
			}
		}
		return layout;
	}

	// inflates one more view in the background and adds it to the pool on the main thread
	private static void refill(final List<View> views, final int viewType) {
		// Refills stop once the list holds six or more views.
		if (views.size() > 5) return;
		// A unique timestamp-based key pairs this refill with its entry in AsyncViewCache.
		String key = nextKey();
		PoolFillTask task = new PoolFillTask(viewType, key, views);
		AsyncViewCache.inflateAsync(viewType, key, task);
	}

	private static long lastKey;

	private static synchronized String nextKey() {
		long now = System.currentTimeMillis();
		// Two calls within millisecond 1000 yield "1000" then "1001", so keys strictly increase
		// and never collide in AsyncViewCache.
		lastKey = now > lastKey ? now : lastKey + 1;
		return String.valueOf(lastKey);
	}

	static class PoolFillTask implements Runnable {
		final List<View> views;
		final int viewType;
		final String timestamp;

		public PoolFillTask(int viewType, String timestamp, List<View> views) {
			this.timestamp = timestamp;
			this.viewType = viewType;
			this.views = views;
		}

		@Override
		public void run() {
			// This runs on the inflation thread, so the list update is posted rather than done
			// here.
			MainThreadUtils.post(new ViewInflateTask(this));
		}
	}

}
