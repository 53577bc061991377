/*
 * Operation kind whose cancel hands the operation straight to the scheduler's immediate execution
 * path.
 */
package com.baidu.image.framework.operation;

public abstract class ImmediateOperation extends BaseOperation {
    @Override
    public final void cancel() {
        OperationScheduler.executeImmediate(this);
    }

}
