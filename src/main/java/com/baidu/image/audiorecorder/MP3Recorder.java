/*
 * Java front end to a native MP3 encoder loaded from the mp3lame library, holding recording flags
 * plus sample and byte counters. start launches an EncodeThread unless running is already set,
 * pause and resume only flip a flag, and reset restarts the clock and zeroes the counters. The
 * native methods are static, so they use no instance field here.
 */
package com.baidu.image.audiorecorder;

import android.os.Handler;

public class MP3Recorder {

    static {
        System.loadLibrary("mp3lame");
    }

    boolean running;
    boolean paused;
    String outputPath;
    Handler handler;
    int sampleRate;
    long startTime = 0;

    long pausedDuration = 0;
    long pausedAt = 0;

    long lastEncodeTime = 0;
    long processedSamples = 0;
    long encodedBytes = 0;

    public MP3Recorder(int sampleRate) {
        running = false;
        paused = false;
        this.sampleRate = sampleRate;
    }

    public MP3Recorder(String outputPath, int sampleRate) {
        running = false;
        paused = false;
        this.outputPath = outputPath;
        this.sampleRate = sampleRate;
    }

    public static void initEncoder(int inSampleRate, int outChannel, int outSampleRate, int outBitrate) {
        // The final argument fixes the quality value passed to the native init.
        init(inSampleRate, outChannel, outSampleRate, outBitrate, 7);
    }

    public void start() {
        if (!running) {
            new EncodeThread(this).start();
        }
    }

    public void reset() {
        startTime = System.currentTimeMillis();
        processedSamples = 0;
        encodedBytes = 0;
    }

    public void stop() {
        // Only clears the flag; nothing here interrupts or joins the thread.
        if (running) {
            running = false;
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isRunning() {

        return running;
    }

    public boolean isPaused() {
        // A leftover paused flag is hidden once recording is no longer running.
        if (!running) {
            return false;
        }
        return paused;
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public long getEncodedBytes() {
        return encodedBytes;
    }

    /**
     * Milliseconds of sound recorded since the last reset, pauses left out.
     */
    public long getRecordedTime() {
        // Long integer division: 88,200 samples at 44,100 Hz gives 2000 ms. A sampleRate of 0
        // throws ArithmeticException.
        return processedSamples * 1000 / sampleRate;
    }

    static public native void init(int inSampleRate, int outChannel,
                                   int outSampleRate, int outBitrate, int quality);

    static public native int encode(short[] bufferLeft, short[] bufferRight,
                                    int samples, byte[] mp3buf);

    static public native int flush(byte[] mp3buf);

    static public native void close();
}
