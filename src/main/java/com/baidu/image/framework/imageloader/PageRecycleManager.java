/*
 * Frees image memory held by pages that are not in view once the heap fills. Pages register in one
 * of three priority lists through weak references. A background HandlerThread measures memory
 * every 10 seconds through RecycleHandler and, above a threshold, posts a RecycleTask to the
 * main-thread handler. That task temporarily detaches the SimpleDraweeViews of pages other than
 * the current one, starting with priority 1. Showing a page restores its views and makes it
 * current, so recycleList skips it. init must run before scheduleRecycle does anything.
 */
package com.baidu.image.framework.imageloader;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.framework.utils.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PageRecycleManager {

	public interface Recyclable {
		public ViewGroup getContainer();
		public int getPriority();
	}
	
	/**
	 * Holds one registered page weakly, so a destroyed Activity or Fragment can be collected,
	 * along with whether its views are currently detached.
	 */
	static class PageEntry {

		public PageEntry(Recyclable page, int priority) {
			pageRef = new WeakReference<Recyclable>(page);
			this.priority = priority;
		}

		WeakReference<Recyclable> pageRef;

		int priority;

		/**
		 * Guards against detaching or reattaching twice. It stays false when the container is
		 * null, so that page is tried again on the next pass.
		 */
		volatile boolean recycled = false;

		ViewGroup getContainer() {
			return pageRef.get() != null ? pageRef.get().getContainer() : null;
		}

		void recycle() {
			if (!recycled && getContainer() != null) {
				setChildrenRecycled(getContainer());
				recycled = true;
			}
		}

		void restore() {
			if (recycled && getContainer() != null) {
				clearChildrenRecycled(getContainer());
				recycled = false;
			}
		}

		// set ViewGroup children to recycled
		private void setChildrenRecycled(ViewGroup viewGroup) {
			if (viewGroup != null) {
				final int childCount = viewGroup.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View view = viewGroup.getChildAt(i);

					// Temporarily detaching a drawee view lets its image be released. Recursion
					// only enters plain ViewGroups.
					if (view instanceof SimpleDraweeView) {
						((SimpleDraweeView) view).onStartTemporaryDetach();
					} else if (view instanceof ViewGroup) {
						setChildrenRecycled((ViewGroup) view);
					}
				}
			}
		}

		// clear ViewGroup children recycled flag
		private void clearChildrenRecycled(ViewGroup viewGroup) {
			if (viewGroup != null) {
				final int childCount = viewGroup.getChildCount();

				for (int i = 0; i < childCount; i++) {
					View view = viewGroup.getChildAt(i);

					if (view instanceof SimpleDraweeView) {
						((SimpleDraweeView) view).onFinishTemporaryDetach();
					} else if (view instanceof ViewGroup) {
						clearChildrenRecycled((ViewGroup) view);
					}
				}
			}
		}
	}
	
	// singleton instance
	private static PageRecycleManager instance;

	// cache list
	private List<PageEntry> priority1Pages = null;
	/**
	 * One list for each priority value, 1 to 3. getPagesByPriority maps the value to its list.
	 */
	private List<PageEntry> priority2Pages = null;
	private List<PageEntry> priority3Pages = null;
	
	//Current page
	private PageEntry current;
	
	// low|middle|high threshold
	private long lowThreshold;
	private long midThreshold;
	private long highThreshold;

	// background thread and handler
	private HandlerThread recycleThread;
	private Handler mainHandler;
	Handler recycleHandler;
	
	// current memory level, and whether background thread is initialized
	volatile int level = 0;
	private boolean initialized = false;
	
	static {
		instance = new PageRecycleManager();
	}
	
	/**
	 * Handler() binds to the current thread's Looper, so the class must first be loaded on the
	 * main thread, where RecycleTask is meant to run.
	 */
	private PageRecycleManager() {
		priority1Pages = new ArrayList<PageEntry>();
		priority2Pages = new ArrayList<PageEntry>();
		priority3Pages = new ArrayList<PageEntry>();
		mainHandler = new Handler();
	}
	
	public static PageRecycleManager getInstance(){
		return instance;
	}
	
	public void init() {

		// compute low|middle|high threshold
		long maxMemory = Runtime.getRuntime().maxMemory();
		
		// For a 256 MB heap the thresholds come to 128, 166.4 and 204.8 MB.
		lowThreshold = (long) (maxMemory * 0.5);
		midThreshold = (long) (maxMemory * 0.65);
		highThreshold = (long) (maxMemory * 0.8);
		
		
		recycleThread = new HandlerThread("PageRecycleThread",
				Process.THREAD_PRIORITY_BACKGROUND);
		recycleThread.start();

		recycleHandler = new RecycleHandler(this,recycleThread.getLooper());
		// The first memory check runs 10 seconds after init. RecycleHandler then re-arms it after
		// each check.
		recycleHandler.sendEmptyMessageDelayed(0, 10 * 1000);
		initialized = true;
	}
	
	// add page to cache
	public void addPage(Recyclable page, int priority) {
		if (page == null)
			return;

		// Duplicates are found through page.getPriority(), so the priority argument has to match
		// that value.
		if (indexOf(page) >= 0)
			return;

		// A priority other than 1, 2 or 3 gets no list here.
		getPagesByPriority(priority).add(new PageEntry(page, priority));
	}
	
	// remove page from cache
	public void removePage(Recyclable page) {
		if (page != null) {
			final int index = indexOf(page);
			if (index >= 0) {
				getPagesByPriority(page.getPriority()).remove(index);
			}
		}

	}
	
	// get pages list by priority
	private List<PageEntry> getPagesByPriority(int priority) {
		List<PageEntry> pagesList = null;
		switch (priority) {
		case 1:
			pagesList = priority1Pages;
			break;
		case 2:
			pagesList = priority2Pages;
			break;
		case 3:
			pagesList = priority3Pages;
			break;
		default:
			// Logs the problem and returns null to the caller.
			Logger.errorToFile("PageRecycleManager", "Fatal error, unkown priority");
			break;
		}
		return pagesList;
	}
	
	// get object index from list
	private int indexOf(Recyclable page) {
		List<PageEntry> pagesList = getPagesByPriority(page.getPriority());

		final int size = pagesList.size();
		// Scanning from the end means any stale entries pruned here sit above the index that is
		// returned, so that index stays valid for removePage and restorePage.
		for (int i = size - 1; i >= 0; i--) {
			PageEntry entry = pagesList.get(i);
			if (entry.pageRef.get() == null) {
				pagesList.remove(i);
			} else if (entry.pageRef.get() == page) {
				return i;
			}
		}
		return -1;
	}
	
	// get current used memory
	public long getUsedMemory() {
		Runtime info = Runtime.getRuntime();
		long freeSize = info.freeMemory();
		long totalSize = info.totalMemory();
		long maxmem = totalSize - freeSize;

		// Below Lollipop the decoded bitmaps do not count in the Runtime heap figures, so the size
		// of Fresco's bitmap cache is added.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			maxmem += Fresco.getImagePipelineFactory().getBitmapCountingMemoryCache().getSizeInBytes();
		}
		return maxmem;
	}
	
    
    /**
     * Update current level
     */
    final synchronized void updateLevel() {
    	// For example, with a 256 MB heap and 180 MB in use, the value is above 166.4 MB but not
    	// above 204.8 MB, so the level becomes 2.
    	long usedMemory = getUsedMemory();
    	if(usedMemory > lowThreshold) {
    		if(usedMemory > midThreshold) {
    			if(usedMemory > highThreshold) {
    				level = 3;
    			} else {
    				level = 2;
    			}
    		} else {
    			level = 1;
    		}
    	}else {
    		level = 0;
    	}
    }
    
    /**
     * Schedule recycle action
     */
    final synchronized void scheduleRecycle(){
    	if(initialized) {
    		// The pass is posted to the main-thread handler because it touches views.
    		mainHandler.post(new RecycleTask(this));
    	}
    }
    
    /**
     * Recycle pages
     */
    private boolean recycleList(List<PageEntry> pages) {
    	boolean recycled = false;
    	final int size = pages.size();
    	for(int i=0; i < size; i++) {
    		PageEntry entry = pages.get(i);
    		// The current page is skipped. The method returns true only if at least one entry
    		// became recycled in this call.
    		if(!entry.recycled && entry != this.current) {
    			entry.recycle();
    			recycled = recycled || entry.recycled;
    		}
    	}
    	return recycled;
    }
    
    private boolean isOnRecycleThread() {
    	// Returns true only on the thread of mainHandler's Looper.
    	return mainHandler.getLooper().getThread() == Thread.currentThread();
    }

    private void runGc() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			System.gc();
		}

    }
    /**
     * Recycle pages according to current level, this method is always running on Main thread
     */
    final synchronized void recycleByLevel(){
    	// Level 1 recycles priority 1 only. Level 2 adds priority 2 when nothing in priority 1 was
    	// newly recycled. Level 3 always ends up covering priority 2 and priority 3 as well. Each
    	// path then calls runGc.
    	if(isOnRecycleThread()) {
	    	// Need not to recycle
	    	if(level == 0) {
	    		return;
	    	}
    	
	    	boolean recycled = recycleList(priority1Pages);
			Logger.info("PageRecycleManager", "low  pages recycled...");
			boolean middleRecycled = false;
			if (level == 1){
				// need to call GC
				runGc();
			} else {
				if (!recycled) {
					middleRecycled = recycleList(priority2Pages);
					Logger.info("PageRecycleManager", "middle priority pages recycled...");
				}
				if (level == 2){
					// need to call GC
					runGc();
				} else {
					if (!middleRecycled) {
						recycleList(priority2Pages);
						Logger.info("PageRecycleManager", "middle priority pages recycled...");
					}
					recycleList(priority3Pages);
					Logger.info("PageRecycleManager", "middle priority pages recycled...");
					runGc();
				}
			}

    	}
    }
   
    /**
     * Clear the stored current page reference
     */
    public void clearCurrent(Recyclable page) {
    	if(current != null) {
	    	if(current.pageRef != null 
	    			&& current.pageRef.get() == page) {
	    		current = null;
	    	}
    	}
    }
    
    /**
     * Restore the recycled page to displayable status
     */
    public void restorePage(Recyclable page) {
    	List<PageEntry> pagesList = getPagesByPriority(page.getPriority());
		int index = indexOf(page);
		if (index >= 0) {
			// Becoming current keeps this entry out of recycleList until clearCurrent runs.
			current = pagesList.get(index);
			current.restore();
		}
    	updateLevel();
    	// At the highest level the pass is scheduled at once instead of waiting up to 10 seconds
    	// for the periodic check.
    	if(level == 3) {
    		scheduleRecycle();
    	}
    }


}
