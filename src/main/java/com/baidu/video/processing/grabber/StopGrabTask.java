/*
 * Releases the grabber backend on the handler thread, then quits that thread's looper so nothing
 * posted later runs.
 */
package com.baidu.video.processing.grabber;

class StopGrabTask implements Runnable {
    final FrameGrabber grabber;

    StopGrabTask(FrameGrabber frameGrabber) {
        this.grabber = frameGrabber;
    }

    @Override
    public void run() {
        this.grabber.backend.release();
        this.grabber.thread.quit();
    }
}
