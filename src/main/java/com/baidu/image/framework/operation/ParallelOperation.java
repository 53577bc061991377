/*
 * Its final cancel hands this operation to the two-thread parallel pool.
 */
package com.baidu.image.framework.operation;

public abstract class ParallelOperation extends BaseOperation {

    @Override
    public final void cancel() {
        pools.executeParallel(this);
    }

}
