/*
 * Its final cancel hands this operation to the one-thread disturb pool.
 */
package com.baidu.image.framework.operation;

/**
 * 
 * 每次会清空队列，因此队列里加入的新任务都能执行到。<br>
 * 
 * 
 */
public abstract class SingleDisturbOperation extends BaseOperation {

	@Override
	public final void cancel() {
	    pools.executeSingleDisturb(this);
	}
}
