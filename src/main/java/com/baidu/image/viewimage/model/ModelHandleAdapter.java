/*
 * Tracks network requests for data sources and submits them through the shared NetManager. One
 * process-wide instance keeps a concurrent map from each in-flight NetRequest to the DataSource
 * that created it. requestData and postContent add an entry before executing and drop it again if
 * submission fails, while RequestHttpCallback removes it once a response or exception arrives. A
 * source counts as busy while it has any entry, so refreshPage, loadNextPage and postContent do
 * nothing for a busy source, and cancelTask cancels and clears all of its entries.
 */
package com.baidu.image.viewimage.model;

import android.content.Context;

import com.baidu.image.viewimage.controller.DataSetController;
import com.baidu.image.viewimage.controller.DataSource;
import com.baidu.image.viewimage.exception.SilentException;
import com.baidu.net.NetManager;
import com.baidu.net.NetRequest;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ModelHandleAdapter {
    private static final String TAG = "ModelHandleAdapter";
    private static ModelHandleAdapter sInstance = null;
    private ExecutorService mLocalDataLoader;
    private RequestHttpCallback mRequestHttpCallback;
    /**
     * Package-visible so RequestHttpCallback can look up and remove entries; containsValue matches
     * sources with equals, while cancelTask matches them by reference.
     */
    ConcurrentHashMap<NetRequest, DataSource> mModelMap;

    private ModelHandleAdapter() {
        // One callback instance is shared by every request this adapter creates.
        mRequestHttpCallback = new RequestHttpCallback(this);
        mModelMap = new ConcurrentHashMap<NetRequest, DataSource>();
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two.
     */
    public static synchronized ModelHandleAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new ModelHandleAdapter();
        }
        return sInstance;
    }

    /**
     * Cancels every request registered for the given source and removes its entries so
     * isTaskRunning turns false. Removal goes through the iterator, which ConcurrentHashMap
     * permits during iteration.
     */
    public void cancelTask(Context context, final DataSource dataSource) {
        for (Iterator<Map.Entry<NetRequest, DataSource>> itr = mModelMap.entrySet()
                .iterator(); itr.hasNext();) {
            Map.Entry<NetRequest, DataSource> en = itr.next();
            if (en.getValue() == dataSource) {
                NetManager.getInstance(context).cancel(en.getKey());
                itr.remove();
            }
        }
    }

    /**
     * Builds a fixed pool of two normal-priority threads with an unbounded queue when no pool
     * exists yet or the previous one was shut down.
     */
    public void checkLocalLoader() {
        if (mLocalDataLoader == null || mLocalDataLoader.isShutdown()) {
            mLocalDataLoader = new ThreadPoolExecutor(2, 2, 0,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread t = new Thread(r);
                            t.setPriority(Thread.NORM_PRIORITY);
                            return t;
                        }

                    });
        }
    }

    /**
     * A source is busy while any of its requests is still in the map; this scans all values.
     */
    public boolean isTaskRunning(DataSource ds) {
        return mModelMap.containsValue(ds);
    }

    /**
     * Requests the following page only when the controller is idle, has finished a refresh and
     * reports more data. If the request cannot be submitted, the listener gets a SilentException.
     * Returns true only when a request was submitted.
     */
    public boolean loadNextPage(Context context,
            DataSetController<?, ?> dsController) {
        boolean isLoading = false;
        if (dsController != null && !isTaskRunning(dsController)) {
            if (dsController.isRefreshed() && dsController.hasMoreData()) {
                isLoading = requestData(context, dsController,
                        dsController.startLoadMore());
                if (!isLoading) {
                    dsController.getListener().onError(new SilentException());
                }
            }
        }
        return isLoading;
    }

    /**
     * Like refreshPage but without reporting failure to the listener: beginRefresh is called, a
     * request is registered and executed, and the entry is withdrawn if execute returns false.
     */
    public boolean postContent(Context context, DataSource dataSource) {
        boolean submitted = false;
        if (dataSource != null && !isTaskRunning(dataSource)) {
            RequestHttpCallback callback = this.mRequestHttpCallback;
            dataSource.beginRefresh();
            NetRequest request = dataSource.createRequest(callback);
            if (request != null) {
                mModelMap.put(request, dataSource);
                submitted = NetManager.getInstance(context).execute(request);
                if (!submitted) {
                    mModelMap.remove(request);
                }
            }
        }
        return submitted;
    }

    /**
     * Serves a refresh from the controller's cache key instead of the network. Returns true as
     * soon as a non-null key exists, even if handleSimpleResult then throws, since that exception
     * is swallowed.
     */
    public boolean refreshFromPreload(Context context,
            DataSetController<?, ?> dsController) {
        boolean useLocal = false;
        final String cacheKey = dsController.getCacheKey();

        try {
            if (cacheKey != null) {
                useLocal = true;
                dsController.handleSimpleResult(cacheKey);
            }
        } catch (Exception e) {
        }

        return useLocal;
    }

    /**
     * Starts a refresh for an idle source; beginRefresh yields the base number, and the listener
     * receives a SilentException if no request could be submitted.
     */
    public boolean refreshPage(Context context, DataSource dataSource) {
        boolean loading = false;

        if (dataSource != null && !isTaskRunning(dataSource)) {
            long baseNo = dataSource.beginRefresh();
            loading = requestData(context, dataSource, baseNo);
            if (!loading) {
                dataSource.getListener().onError(new SilentException());
            }
        }

        return loading;
    }

    /**
     * The map entry is put before execute so a callback that fires at once can still find its
     * source; a null request from createRequest means nothing is sent and false is returned.
     */
    public boolean requestData(Context context, DataSource dataSource,
            long baseNo) {
        boolean submitted = false;
        NetRequest request = dataSource.createRequest(mRequestHttpCallback);
        if (request != null) {
            mModelMap.put(request, dataSource);
            submitted = NetManager.getInstance(context).execute(request);
            if (!submitted) {
                mModelMap.remove(request);
            }
        }

        return submitted;
    }
}
