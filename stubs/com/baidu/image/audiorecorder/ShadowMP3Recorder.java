// Stand-in for the native LAME library "mp3lame" behind MP3Recorder, which is not rebuilt here.
// Under Robolectric (src/test/resources/robolectric.properties names this shadow) MP3Recorder's
// loadLibrary does nothing and its native encoder calls land here, handed on to jump3r, a Java
// port of LAME (de.sciss:jump3r).
package com.baidu.image.audiorecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

@Implements(value = MP3Recorder.class, isInAndroidSdk = false)
public class ShadowMP3Recorder {

    private static LameEncoder encoder;
    private static int channels;

    @Implementation
    protected static void init(int inSampleRate, int outChannel, int outSampleRate,
            int outBitrate, int quality) {
        channels = outChannel;
        AudioFormat pcm = new AudioFormat(inSampleRate, 16, outChannel, true, false);
        encoder = new LameEncoder(pcm, outBitrate, outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO
                : LameEncoder.CHANNEL_MODE_JOINT_STEREO, quality, false);
        encoder.setFormat(pcm, new AudioFormat(LameEncoder.MPEG1L3, outSampleRate,
                AudioSystem.NOT_SPECIFIED, outChannel, AudioSystem.NOT_SPECIFIED,
                AudioSystem.NOT_SPECIFIED, false));
    }

    /** Encodes samples 16-bit samples (left only in mono) and returns the MP3 bytes written. */
    @Implementation
    protected static int encode(short[] bufferLeft, short[] bufferRight, int samples,
            byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        int i = 0;
        for (int s = 0; s < samples; s++) {
            for (int c = 0; c < channels; c++) {
                short sample = c == 0 ? bufferLeft[s] : bufferRight[s];
                pcm[i++] = (byte) sample;
                pcm[i++] = (byte) (sample >> 8);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    @Implementation
    protected static int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    @Implementation
    protected static void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
