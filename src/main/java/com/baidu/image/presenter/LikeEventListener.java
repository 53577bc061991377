package com.baidu.image.presenter;

import com.baidu.image.framework.utils.Logger;

import org.json.JSONObject;

/**
 * Logs a check answer that carries no update info, on the presenter's handler thread.
 */
class LikeEventListener implements Runnable {
    final LcUpdatePresenter.UpdateCallback callback;
    final JSONObject updateInfo;
    final LcUpdatePresenter presenter;

    LikeEventListener(LcUpdatePresenter.UpdateCallback callback, JSONObject updateInfo,
            LcUpdatePresenter presenter) {
        this.callback = callback;
        this.updateInfo = updateInfo;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Logger.debug("UpdatePresenter", "info: " + updateInfo);
    }
}
