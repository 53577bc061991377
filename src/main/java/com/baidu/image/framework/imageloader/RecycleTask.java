/*
 * Runnable posted to the main handler that runs a single recycleByLevel pass.
 */
package com.baidu.image.framework.imageloader;

class RecycleTask implements Runnable{

	final PageRecycleManager manager;
	
	RecycleTask(PageRecycleManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		manager.recycleByLevel();
	}
	
}
