/*
 * Runs decoding on its own thread. It builds a VideoDecoder over the grabber's path, surface and
 * token deque, decodes the range, then wakes the blocked grabFrames caller.
 */
package com.baidu.video.processing.grabber;

import java.util.concurrent.LinkedBlockingDeque;

class GrabRunnable implements Runnable {
    final LinkedBlockingDeque deque;
    final long end;
    final FrameGrabber grabber;
    final long start;

    GrabRunnable(FrameGrabber frameGrabber, LinkedBlockingDeque deque, long startMs, long endMs) {
        this.grabber = frameGrabber;
        this.deque = deque;
        this.start = startMs;
        this.end = endMs;
    }

    @Override
    public void run() {
        this.grabber.decoder = new VideoDecoder(this.grabber.path, this.grabber.surface, this.deque);
        if (this.grabber.decoder.prepare()) {
            this.grabber.backend.setFrameConfigSource(new FrameConfigProvider(this));
            this.grabber.decoder.decode(this.start, this.end);
        }
        this.grabber.currentFrame = null;
        // Also reached when prepare fails, so a failed prepare still wakes grabFrames.
        synchronized (this.grabber.lock) {
            this.grabber.grabDone = true;
            this.grabber.lock.notify();
        }
    }
}
