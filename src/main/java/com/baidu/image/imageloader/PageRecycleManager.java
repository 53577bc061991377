/*
 * Temporarily detaches the Fresco drawee views of pages that are not in view when heap use grows,
 * and reattaches them when a page becomes current again. Pages register with a priority of 1, 2 or
 * 3 and are held weakly in one list per priority. After start, a background thread checks memory
 * every 10 seconds and maps usage to a level from 0 to 3. Any non-zero level posts recycleByLevel
 * to mainHandler, which recycles lists from low to high priority depending on the level and skips
 * the current page. setCurrentPage restores its page and may trigger an immediate pass.
 */
package com.baidu.image.imageloader;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.framework.utils.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PageRecycleManager {

    /**
     * Eagerly created singleton; because mainHandler is built with it, the class must first be
     * used on a thread with a Looper, and that thread then runs every recycle pass.
     */
    private static PageRecycleManager instance = new PageRecycleManager();
    private HandlerThread recycleThread;
    /**
     * Handler on the polling thread; null until start is called.
     */
    Handler recycleHandler;
    /**
     * Records are grouped by priority, and each one holds its page weakly; findIndex drops records
     * whose page has been collected.
     */
    private List<PageRecord> lowPriorityPages = new ArrayList<>();
    private List<PageRecord> middlePriorityPages = new ArrayList<>();
    private List<PageRecord> highPriorityPages = new ArrayList<>();
    /**
     * Page excluded from recycling; set by setCurrentPage and cleared by clearCurrentPage.
     */
    private PageRecord currentPage;
    private long lowMemoryThreshold;
    private long midMemoryThreshold;
    private long highMemoryThreshold;
    /**
     * Ranges from 0 to 3 as set by updateMemoryLevel; volatile because the poll thread and callers
     * of setCurrentPage both write it while recycleByLevel reads it.
     */
    volatile int memoryLevel = 0;
    private boolean started = false;
    private Handler mainHandler = new Handler();
    private final static String TAG = "PageRecycleManager";

    public static PageRecycleManager getInstance() {
        return instance;
    }

    public void start() {
        long maxMem = Runtime.getRuntime().maxMemory();
        // Thresholds are 50%, 65% and 80% of the maximum heap; with a 200 MB limit they are 100,
        // 130 and 160 MB.
        lowMemoryThreshold = (long) (maxMem * 0.5);
        midMemoryThreshold = (long) (maxMem * 0.65);
        highMemoryThreshold = (long) (maxMem * 0.8);
        recycleThread = new HandlerThread("PageRecycleThread", Process.THREAD_PRIORITY_BACKGROUND);
        recycleThread.start();
        recycleHandler = new Handler(recycleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                updateMemoryLevel();
                if (memoryLevel > 0) {
                    scheduleRecycle();
                }
                // Each message reposts itself, so polling repeats every 10 seconds for as long as
                // the thread runs.
                sendEmptyMessageDelayed(0, 10000L);
            }
        };
        recycleHandler.sendEmptyMessageDelayed(0, 10000L);
        // Only after this does scheduleRecycle post anything.
        started = true;
    }

    public void addPage(@NonNull PageRecyclable host, @RecyclePriority final int priority) {
        if (host == null) {
            return;
        }
        int idx = findIndex(host);

        // A host already found in the list for its getPriority() is not added again.
        if (idx < 0) {
            getPriorityList(priority).add(new PageRecord(host, priority));
        }
    }

    public void removePage(@NonNull PageRecyclable host) {
        if (host != null) {
            int idx = findIndex(host);
            if (idx >= 0) {
                // The index comes from the list for host.getPriority(), the same list it is
                // removed from.
                getPriorityList(host.getPriority()).remove(idx);
            }
        }
    }

    private List<PageRecord> getPriorityList(@RecyclePriority final int priority) {
        List<PageRecord> result;
        // 1: 低优先级, 2: 中优先级, 3: 高优先级
        switch (priority) {
            case 1:
                result =  lowPriorityPages;
                break;
            case 2:
                result =  middlePriorityPages;
                break;
            case 3:
                result =  highPriorityPages;
                break;
            default:
                // Any value other than 1, 2 or 3 is logged and yields null.
                Logger.errorToFile(TAG, "Fatal error, unkown priority");
                result = null;
                break;
        }
        return result;
    }

    private int findIndex(@NonNull PageRecyclable host) {
        List<PageRecord> list = getPriorityList(host.getPriority());
        int idx = -1;
        // Scanning backwards lets dead records be removed without shifting the indexes still to be
        // visited, so the returned index stays valid; the result is -1 when host is absent.
        for (int i = list.size() - 1; i >= 0; i--) {
            PageRecord record = list.get(i);
            if (record.hostRef.get() == null) {
                list.remove(i);
                continue;
            } else if (record.hostRef.get() == host) {
                idx = i;
                break;
            }
        }

        return idx;
    }

    public long getUsedMemory() {
        final Runtime runtime = Runtime.getRuntime();
        // Used heap is the allocated heap minus its free part, not the maximum.
        long usedMem = runtime.totalMemory() - runtime.freeMemory();

        // API 21以下时加上Fresco的ashmem占用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21, the size of Fresco's bitmap memory cache is added to the heap figure.
            usedMem += Fresco.getImagePipelineFactory().getBitmapCountingMemoryCache().getSizeInBytes();
        }
        return usedMem;
    }

    final synchronized void updateMemoryLevel() {
        long usedMem = getUsedMemory();
        // With a 200 MB limit, 140 MB used is above 100 and 130 but not above 160, which gives
        // level 2; anything up to 100 MB gives 0.
        if (usedMem > lowMemoryThreshold) {
            if ((usedMem > midMemoryThreshold)) {
                if (usedMem > highMemoryThreshold) {
                    memoryLevel = 3;
                } else {
                    memoryLevel = 2;
                }
            } else {
                memoryLevel = 1;
            }
        } else {
            memoryLevel = 0;
        }
    }

    final synchronized void scheduleRecycle() {
        if (!started) {
            return;
        }
        // The pass runs on mainHandler's thread, which recycleByLevel checks before doing
        // anything.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                recycleByLevel();
            }
        });
    }

    private boolean recyclePages(List<PageRecord> list) {
        boolean result = false;
        for (final PageRecord record : list) {
            // Skips the current page and pages already recycled; the result is true only if this
            // call newly recycled at least one page, which does not happen when a page's container
            // is gone.
            if (!record.recycled && record != currentPage) {
                record.recycleViews();
                result = result || record.recycled;
            }
        }
        return result;
    }

    private boolean isOnRecycleThread() {
        // True only on mainHandler's looper thread; recycleByLevel returns early on any other
        // thread.
        return mainHandler.getLooper().getThread() == Thread.currentThread();
    }

    private void runGc() {
        // An explicit collection is requested only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            System.gc();
        }
    }

    // 检查所有页面,按优先级回收页面
    final synchronized void recycleByLevel() {
        if (!isOnRecycleThread()) {
            return;
        }
        // Level 1 recycles only low-priority pages. Level 2 also recycles middle ones when no low
        // page was newly recycled. Level 3 then makes sure middle pages are tried and recycles
        // high ones too. Each path ends with runGc.
        if (memoryLevel != 0) {
            boolean lowRecycled = recyclePages(lowPriorityPages);
            Logger.debug(TAG, "low  pages recycled...");
            if (memoryLevel == 1) {
                runGc();
                return;
            }

            boolean midRecycled = false;
            if (!lowRecycled) {
                if(recyclePages(middlePriorityPages)){
                    midRecycled = true;
                }

                Logger.debug(TAG, "middle priority pages recycled...");
            }

            if (memoryLevel == 2) {
                runGc();
                return;
            }

            if (!midRecycled) {
                recyclePages(middlePriorityPages);
                Logger.debug(TAG, "middle priority pages recycled...");
            }

            recyclePages(highPriorityPages);
            Logger.debug(TAG, "middle priority pages recycled...");
            runGc();
        }
    }

    public void setCurrentPage(@NonNull PageRecyclable host) {
        List<PageRecord> list = getPriorityList(host.getPriority());
        int idx = findIndex(host);
        if (idx >= 0) {
            // Only a registered page becomes current; an unregistered host leaves the previous
            // current page in place.
            currentPage = list.get(idx);
            currentPage.restoreViews();
        }
        // 每次重新进入页面,都检查内存信息情况
        updateMemoryLevel();
        // Only the highest level triggers an immediate pass; lower levels wait for the next poll.
        if (memoryLevel == 3) {
            scheduleRecycle();
        }
    }

    public void clearCurrentPage(@NonNull PageRecyclable host) {
        // Only the host that is current clears it, so a late call from a page that has already
        // been replaced does nothing.
        if (currentPage != null && currentPage.hostRef != null && currentPage.hostRef.get() == host) {
            currentPage = null;
        }
    }

    /**
     * Marks int priorities and is kept only in source, so it has no runtime effect;
     * getPriorityList accepts 1 (low), 2 (middle) and 3 (high).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecyclePriority {
    }

    /**
     * Implemented by pages that can be recycled: getPriority picks the list, and getContainer
     * gives the view tree to walk.
     */
    public interface PageRecyclable {
        @RecyclePriority
        int getPriority();

        ViewGroup getContainer();
    }

    static class PageRecord {
        WeakReference<PageRecyclable> hostRef;
        /**
         * Volatile; set by recycleViews and cleared by restoreViews.
         */
        volatile boolean recycled = false;
        int priority;

        public PageRecord(PageRecyclable host, int priority){
            this.hostRef = new WeakReference<>(host);
            this.priority = priority;
        }

        @Nullable
        ViewGroup getContainer() {
            // Null once the page has been collected or has no container; recycle and restore then
            // leave the state unchanged.
            return hostRef.get() != null ? hostRef.get().getContainer() : null;
        }

        void recycleViews() {
            // recycled is set only when there was a container to walk, so a page without one is
            // tried again on the next pass.
            if (!recycled && getContainer() != null) {
                markRecycled(getContainer());
                recycled = true;
            }
        }

        void restoreViews() {
            if (recycled && getContainer() != null) {
                unmarkRecycled(getContainer());
                recycled = false;
            }
        }

        /**
         * Walks the tree depth first, starting a temporary detach on every SimpleDraweeView found;
         * the views stay in the hierarchy.
         */
        private void markRecycled(ViewGroup container) {
            if (container == null) {
                return;
            }
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View subView = container.getChildAt(i);
                    if (subView instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) subView).onStartTemporaryDetach();
                    } else if (subView instanceof ViewGroup) {
                        markRecycled((ViewGroup) subView);
                    }
            }
        }

        /**
         * Mirrors markRecycled over the same tree, finishing the temporary detach of every
         * SimpleDraweeView.
         */
        private void unmarkRecycled(ViewGroup container) {
            if (container == null) {
                return;
            }
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View subView = container.getChildAt(i);
                if (subView instanceof SimpleDraweeView) {
                    ((SimpleDraweeView) subView).onFinishTemporaryDetach();
                } else if (subView instanceof ViewGroup) {
                    unmarkRecycled((ViewGroup) subView);
                }
            }
        }
    }
}
