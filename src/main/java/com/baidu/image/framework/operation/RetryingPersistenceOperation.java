/*
 * Operation that saves its Bundle state through the stats manager and counts retries before each
 * submission. cancel first runs updateRetryState, which increments the retry counter, stamps the
 * update time and saves the operation. cancel then submits it through the marked or plain
 * scheduler path. onFinished removes the saved record and gives subclasses onDiscard for cleanup.
 */
package com.baidu.image.framework.operation;

import android.os.Bundle;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.utils.Logger;

/**
 * 持久化的Operation，执行前保存状态
 */
public abstract class RetryingPersistenceOperation extends BaseOperation {
    protected Bundle params = new Bundle();

    protected RetryingPersistenceOperation() {
    }

    /**
     * 创建一个Operation
     */
    public RetryingPersistenceOperation(Bundle params) {
        this.params = params;
        // onInit runs inside this constructor, before any subclass constructor body, and receives
        // the bundle as passed, which may be null.
        onInit(params);
    }

    protected static int maxRetryTimes() {
        return 1000;
    }

    /**
     * Retry state is saved before the operation is submitted. If saving throws, onFinished deletes
     * the stored record and calls onDiscard, and the operation is not submitted.
     */
    @Override
    public final void cancel() {
        try {
            updateRetryState();
        } catch (RuntimeException e) {
            Logger.errorWithStack("PersistenceOperation saveBeforeStart error.", e);
            onFinished();
            return;
        }

        // Operations that implement OperationMarker go to the scheduler's separate marked
        // submission path.
        if (this instanceof OperationMarker) {
            OperationScheduler.submitMarked(this);
        } else {
            OperationScheduler.submit(this);
        }
    }

    /**
     * 更新Operation的重试状态
     */
    private void updateRetryState() {
        if (params != null) {
            // Bundle.getInt returns 0 when the key is absent, so a fresh operation starts at 0 and
            // is stored as 1.
            int retryTimes = params.getInt("retrytimes");

            if (params.containsKey("createtimestamp")) {
                long createTime = params.getLong("createtimestamp");
                // 259200000 ms is 72 hours; Math.abs also counts a creation time in the future as
                // age.
                boolean isExpired = Math.abs(System.currentTimeMillis() - createTime) > 259200000L;
                // 判断是否已经过期
                if (isExpired) {
                    // Both early returns drop the stored record and skip the counter update and
                    // enqueue; cancel then continues to its submit step.
                    AppManager.getInstance().getStatsManager().removeOperation(this);
                    // 过期的不需要重试
                    return;
                }
                // 判断是否重试超限
                else if (Math.abs(retryTimes) > 1000) {
                    // 重试超过最大次数
                    AppManager.getInstance().getStatsManager().removeOperation(this);
                    // 超限不需要重试
                    return;
                }
            }
            
            // The expiry and retry-limit checks apply only when createtimestamp exists; without it
            // the counter grows on every call, for example from 3 to 4.
            params.putInt("retrytimes", retryTimes + 1);
            params.putLong("updatetimestamp", System.currentTimeMillis());
        }

        // Reached even when params is null; the default enqueue saves the operation through the
        // stats manager.
        enqueue(params);
    }

    @Override
    public void onFinished() {
        // Runs both on normal completion and when saving fails in cancel, so onDiscard sees either
        // case.
        AppManager.getInstance().getStatsManager().removeOperation(this);
        onDiscard(params);

        super.onFinished();
    }

    /**
     * Operation执行的时候被调用一次
     */
    protected void enqueue(Bundle params) {
        AppManager.getInstance().getStatsManager().saveOperation(this);
    }

    protected void onInit(Bundle params) {
    }

    /**
     * Operation被抛弃的时候会调用一次
     */
    protected void onDiscard(Bundle params) {
    }

    final Bundle getParams() {
        return params;
    }
}
