/*
 * Writes a failed update check's JSON answer to the debug log under the "UpdatePresenter" tag when
 * run. The string is built from the JSONObject's own text form, so a null answer logs as "error:
 * null".
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.utils.Logger;

import org.json.JSONObject;

/**
 * Logs a failed check answer, on the presenter's handler thread.
 */
class OperationProducer implements Runnable {
    final LcUpdatePresenter.UpdateCallback callback;
    final JSONObject updateInfo;
    final LcUpdatePresenter presenter;

    OperationProducer(LcUpdatePresenter.UpdateCallback callback, JSONObject updateInfo,
            LcUpdatePresenter presenter) {
        this.callback = callback;
        this.updateInfo = updateInfo;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Logger.debug("UpdatePresenter", "error: " + updateInfo);
    }
}
