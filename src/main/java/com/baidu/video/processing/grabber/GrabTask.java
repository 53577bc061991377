/*
 * Posted by grabFrames so that startGrabbing runs on the handler thread, after any InitTextureTask
 * posted earlier.
 */
package com.baidu.video.processing.grabber;

class GrabTask implements Runnable {
    final long end;
    final FrameGrabber grabber;
    final long start;

    GrabTask(FrameGrabber frameGrabber, long startMs, long endMs) {
        this.grabber = frameGrabber;
        this.start = startMs;
        this.end = endMs;
    }

    @Override
    public void run() {
        this.grabber.startGrabbing(this.start, this.end);
    }
}
