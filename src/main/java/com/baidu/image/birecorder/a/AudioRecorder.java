/*
 * Records mono 16-bit microphone PCM on a background thread, passes each buffer through
 * VoAACEncoder, and hands the result to the current recording's encoder from RecordSessionManager.
 * start sets the volatile flag and spawns the thread; stop clears it, which ends the read loop so
 * the thread releases the recorder and encoder. canRecord separately probes whether a recorder can
 * be opened and read.
 */
package com.baidu.image.birecorder.a;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import com.baidu.image.birecorder.controller.RecordSessionManager;
import com.sinaapp.bashell.VoAACEncoder;

public class AudioRecorder implements Runnable {

    private volatile boolean recording = false;

    /**
     * Static, so setSampleRate on any instance changes the first rate tried for all instances; run
     * tries the rates in this order.
     */
    private static int[] sampleRates = new int[] { 16000, 44100, 22050, 11025, 8000, 4000 };

    private AudioRecord audioRecord;

    public AudioRecorder(String resultPath) {
    }

    public AudioRecorder setSampleRate(int rate) {
        // This replaces the first candidate rather than adding one, so 16000 is then no longer
        // tried.
        sampleRates[0] = rate;
        return this;
    }

    public void start() {
        recording = true;
        // The flag is set before the thread starts so the loop does not exit at once; each call
        // spawns a new thread.
        new Thread(this).start();
    }

    public void stop() {
        recording = false;
    }

    @Override
    public void run() {
        VoAACEncoder c = new VoAACEncoder();

        byte[] buffer = new byte[2048];
        int bufferReadResult;

        // 依次尝试各采样率, 直到录音成功启动
        for (int i = 0; i < sampleRates.length; i++) {

            try {
                // The encoder is re-initialised with each candidate rate, so after the break it
                // matches the rate that actually started.
                c.Init(sampleRates[i], 32000, (short) 1, (short) 1);
                int minBuffer = AudioRecord.getMinBufferSize(sampleRates[i], AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // The recorder buffer is at least the read size; for example, a platform minimum
                // of 1280 becomes 2048.
                if (minBuffer < buffer.length) {
                    minBuffer = buffer.length;
                }
                audioRecord = new AudioRecord(AudioSource.MIC, sampleRates[i], AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBuffer);
                audioRecord.startRecording();
                break;
            } catch (Throwable t) {
                t.printStackTrace();
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
            }
        }

        // If every rate failed, audioRecord is null and the first read throws, which the outer
        // catch absorbs before cleanup runs.
        try {
            while (recording) {
                bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                // Zero or negative read results are skipped without ending the loop.
                if (bufferReadResult > 0) {
                    try {
                        byte[] link = c.Enc(buffer);
                        RecordSessionManager.getInstance().getRecording().getEncoder().addRawData(link);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                }
            }
            audioRecord.stop();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs after normal exit or failure, so the microphone and the encoder are freed when
            // the thread ends.
            try {
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                c.Uninit();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    public boolean canRecord() {
        boolean ret = false;
        try {
            int bufferSize = 2048;
            // 只用第一个采样率试录一次
            for (int i = 0; i < sampleRates.length; i++) {
                AudioRecord audioRecord = null;

                int minBuffer = AudioRecord.getMinBufferSize(sampleRates[i], AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                if (minBuffer < bufferSize) {
                    minBuffer = bufferSize;
                }
                audioRecord = new AudioRecord(AudioSource.MIC, sampleRates[i], AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBuffer);
                try {
                    audioRecord.startRecording();

                    byte[] buffer = new byte[bufferSize];

                    audioRecord.read(buffer, 0, bufferSize);
                    audioRecord.read(buffer, 0, bufferSize);

                    audioRecord.stop();
                } finally {
                    audioRecord.release();
                }
                break;
            }
            // Reached only when the first rate's recorder started and both reads returned without
            // throwing; any exception leaves ret false.
            ret = true;
        } catch (Exception e) {

        }

        return ret;
    }

}
