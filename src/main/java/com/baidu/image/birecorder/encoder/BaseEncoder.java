/*
 * No-op implementation of Encoder that keeps the RecordSession it works for. Subclasses such as
 * ImageEncoder override only the calls they need. reportProgress wraps a value in an IntBox and
 * posts it through the framework's settings object.
 */
package com.baidu.image.birecorder.encoder;

import com.baidu.image.birecorder.model.IntBox;
import com.baidu.image.framework.core.FrameworkManager;

import java.nio.ByteBuffer;

public class BaseEncoder implements Encoder {

    private com.baidu.image.birecorder.model.RecordSession session;

    public BaseEncoder(com.baidu.image.birecorder.model.RecordSession session) {
        this.session = session;
    }

    public com.baidu.image.birecorder.model.RecordSession getSession() {
        return session;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void addFrame(byte[] mmbuffer, long timestamp) {

    }

    @Override
    public void addImageFrame(byte[] buffer, long timestamp) {

    }

    @Override
    public void addBufferFrame(ByteBuffer buffer, long timestamp) {

    }

    @Override
    public void addRawData(byte[] data) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * ImageEncoder.finish sends values from 10 up to 100, and -1 when joining fails.
     */
    protected void reportProgress(int progress) {
        FrameworkManager.getInstance().getSettings()
                .post(new IntBox(progress));
    }
}
