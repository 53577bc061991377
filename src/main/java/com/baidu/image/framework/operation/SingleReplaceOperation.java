/*
 * Its final cancel hands this operation to the one-thread replace pool.
 */
package com.baidu.image.framework.operation;

/**
 * 
 * 每次会清空队列，用新任务替换队列里等待的任务。
 * 
 */
public abstract class SingleReplaceOperation extends BaseOperation {

    @Override
    public final void cancel() {
        pools.executeSingleReplace(this);
    }
}
