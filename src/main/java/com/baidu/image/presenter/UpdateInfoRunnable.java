/*
 * Carries one update check result to LcUpdatePresenter. When run, it copies updateInfo.a into the
 * callback's lastVersion and then hands both result objects to handleUpdateInfo.
 */
package com.baidu.image.presenter;

/**
 * Hands a check result to the presenter on its handler's thread.
 */
class UpdateInfoRunnable implements Runnable {
    final LcUpdatePresenter.UpdateCallback callback;
    final LcUpdatePresenter presenter;
    final com.baidu.clientupdate.b.b updateInfo;
    final com.baidu.clientupdate.b.c advisoryMsg;

    UpdateInfoRunnable(LcUpdatePresenter.UpdateCallback callback, LcUpdatePresenter presenter,
            com.baidu.clientupdate.b.b updateInfo, com.baidu.clientupdate.b.c advisoryMsg) {
        this.callback = callback;
        this.presenter = presenter;
        this.updateInfo = updateInfo;
        this.advisoryMsg = advisoryMsg;
    }

    @Override
    public void run() {
        // This is done first, so the callback already holds this value while handleUpdateInfo
        // runs.
        callback.lastVersion = updateInfo.a;
        presenter.handleUpdateInfo(updateInfo, advisoryMsg);
    }
}
