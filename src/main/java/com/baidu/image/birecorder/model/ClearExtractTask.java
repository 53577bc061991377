/*
 * Background operation with the key "clearextract". It deletes each file directly inside a
 * session's extract directory. RecordSession.close queues it.
 */
package com.baidu.image.birecorder.model;

import com.baidu.image.framework.operation.NormalOperation;

import java.io.File;

class ClearExtractTask extends NormalOperation {
    final RecordSession session;

    ClearExtractTask(RecordSession session) {
        this.session = session;
    }

    @Override
    public String getKey() {
        return "clearextract";
    }

    @Override
    protected boolean doWork() {
        for (File file : new File(session.extractDir).listFiles()) {
            file.delete();
        }
        return true;
    }
}
