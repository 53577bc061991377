/*
 * Runs one recording session on its own thread. It opens the microphone, streams PCM buffers
 * through the static MP3Recorder encoder into the output file, and reports state to the recorder's
 * handler. Control is shared through the recorder's fields: running ends the loop and paused
 * suspends encoding. The thread writes back pausedAt, pausedDuration, encodedBytes,
 * processedSamples and lastEncodeTime. Once the try block is entered, the finally block releases
 * the microphone and encoder and sends the stopped message, even after a write failure.
 */
package com.baidu.image.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records mono 16-bit PCM from the microphone and encodes it to MP3 into the recorder's output
 * path. Messages to the recorder's handler: 1 started, 2 stopped, 3 paused, 4 resumed, 5 progress
 * tick (every 100 ms).
 */
class EncodeThread extends Thread {
    private static final String TAG = "EncodeThread";
    private static final long TICK_INTERVAL = 100;

    final MP3Recorder recorder;

    EncodeThread(MP3Recorder recorder) {
        this.recorder = recorder;
    }

    private void send(int what) {
        Handler handler = recorder.handler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public void run() {
        // Raises this thread to audio priority, since it must keep reading the microphone without
        // falling behind.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        int sampleRate = recorder.sampleRate;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A zero or negative result is an error code, for example for a sample rate the device
        // does not support. The thread then ends before sending any message.
        if (minBufferSize <= 0) {
            Log.e(TAG, "unsupported sample rate " + sampleRate);
            return;
        }
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
        short[] buffer = new short[minBufferSize];
        // LAME's worst case: 1.25 * samples + 7200 bytes
        byte[] mp3Buffer = new byte[(int) (7200 + buffer.length * 1.25)];
        FileOutputStream output = null;
        try {
            // Missing parent directories are created first. The result of mkdirs is not checked,
            // so a failure surfaces as the IOException from opening the stream.
            new File(recorder.outputPath).getParentFile().mkdirs();
            output = new FileOutputStream(recorder.outputPath);
            MP3Recorder.initEncoder(sampleRate, 1, sampleRate, 32);
            // running and paused are set here rather than by the caller, so the loop always starts
            // unpaused.
            recorder.running = true;
            recorder.paused = false;
            audioRecord.startRecording();
            send(1);
            boolean wasPaused = false;
            while (recorder.running) {
                // The read blocks until audio is available, so the loop is paced by the
                // microphone.
                int read = audioRecord.read(buffer, 0, buffer.length);
                long now = System.currentTimeMillis();
                // wasPaused marks the first paused read, which stores pausedAt and sends 3 once.
                // The first unpaused read adds the gap to pausedDuration; for example, a pause at
                // 5000 ms resumed at 7500 ms adds 2500.
                if (recorder.paused) {
                    // keeps draining the microphone, but nothing is encoded while paused
                    if (!wasPaused) {
                        wasPaused = true;
                        recorder.pausedAt = now;
                        send(3);
                    }
                    continue;
                }
                if (wasPaused) {
                    wasPaused = false;
                    recorder.pausedDuration += now - recorder.pausedAt;
                    send(4);
                }
                if (read > 0) {
                    int encoded = MP3Recorder.encode(buffer, buffer, read, mp3Buffer);
                    if (encoded > 0) {
                        output.write(mp3Buffer, 0, encoded);
                        recorder.encodedBytes += encoded;
                    }
                    // Counts only samples that were encoded, not those read and dropped while
                    // paused.
                    recorder.processedSamples += read;
                }
                // Progress ticks are throttled to one per 100 ms of wall time and are sent only
                // while not paused, because the paused branch continues before reaching this
                // point.
                if (now - recorder.lastEncodeTime >= TICK_INTERVAL) {
                    recorder.lastEncodeTime = now;
                    send(5);
                }
            }
            // Drains the encoder's remaining frames after the loop ends; this step is skipped when
            // a write threw.
            int flushed = MP3Recorder.flush(mp3Buffer);
            if (flushed > 0) {
                output.write(mp3Buffer, 0, flushed);
                recorder.encodedBytes += flushed;
            }
        } catch (IOException e) {
            Log.e(TAG, "write mp3 failed", e);
        } finally {
            // Cleared here as well, so running reads false after an exception too.
            recorder.running = false;
            // stop can throw IllegalStateException, for example when the AudioRecord failed to
            // initialise; it is logged so that release still runs.
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop record failed", e);
            }
            audioRecord.release();
            MP3Recorder.close();
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e(TAG, "close mp3 failed", e);
                }
            }
            // The stopped message is sent last, after the file has been closed.
            send(2);
        }
    }
}
