/*
 * Operation kind whose cancel hands the operation to the scheduler's background execution path.
 */
package com.baidu.image.framework.operation;

public abstract class BackgroundOperation extends BaseOperation {
    @Override
    public final void cancel() {
        OperationScheduler.executeBackground(this);
    }
}
