/*
 * Gives the grabber backend a new FrameConfig on each request, built from the decoder's mirrored
 * flag and the part's rotation.
 */
package com.baidu.video.processing.grabber;

import com.baidu.video.processing.egl.GrabberBackend;

class FrameConfigProvider implements GrabberBackend.FrameConfigSource {
    final GrabRunnable task;

    FrameConfigProvider(GrabRunnable grabRunnable) {
        this.task = grabRunnable;
    }

    @Override
    public FrameConfig getConfig() {
        return new FrameConfig(this.task.grabber.decoder.isMirrored(), this.task.grabber.part.getVideoInfo().rotate);
    }
}
