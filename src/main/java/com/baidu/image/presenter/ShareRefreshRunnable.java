package com.baidu.image.presenter;

/**
 * Posted through MainThreadUtils.post once the share task has filled in the presenter.
 */
class ShareRefreshRunnable implements Runnable {
    final PictureCompleteDoShareTask task;

    ShareRefreshRunnable(final PictureCompleteDoShareTask task) {
        this.task = task;

    }

    @Override
    public void run() {
        task.presenter.refreshShare();
    }
}
