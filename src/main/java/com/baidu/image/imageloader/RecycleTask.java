/*
 * Runnable that calls the manager's recycleByLevel wherever it is executed.
 */
package com.baidu.image.imageloader;

class RecycleTask implements Runnable {

    final PageRecycleManager manager;

    RecycleTask(PageRecycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.recycleByLevel();
    }
}
