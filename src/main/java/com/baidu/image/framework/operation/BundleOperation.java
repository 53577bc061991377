/*
 * A persisted operation whose bundle field points at the same object as the inherited params, so a
 * write through either is seen by both. saveState hands its Bundle to enqueue, which saves the
 * operation itself.
 */
package com.baidu.image.framework.operation;

import android.os.Bundle;

/**
 * 持久化的Operation，状态保存在bundle中：saveState写入并保存，重启后由restoreState读回
 */
public abstract class BundleOperation extends RetryingPersistenceOperation {

    protected Bundle bundle;

    public BundleOperation() {
        // params is assigned by its field initializer before this body runs, so bundle already
        // points at it.
        bundle = params;
    }

    public BundleOperation(Bundle savedInstance) {
        super(savedInstance);
        // super(savedInstance) already called onInit, so restoreState ran while bundle was still
        // null; inside restoreState, read the savedState argument instead of bundle.
        bundle = params;
    }

    /**
     * Presenters of this class get the values given to postPublish.
     */
    public void setPresenterClass(Class<?> presenterClass) {
        setOwnerClass(presenterClass);
    }

    protected void saveState(Bundle outState) {
        enqueue(outState);
    }

    protected void restoreState(Bundle savedState) {
    }

    @Override
    protected void onInit(Bundle params) {
        restoreState(params);
        super.onInit(params);
    }

    /**
     * Attempts per request.
     */
    protected int getRequestListener() {
        // Always 1000, the parent's limit.
        return maxRetryTimes();
    }

    protected void postPublish(Object publish) {
        postByClass(publish);
    }
}
