// Stand-in for the native AAC encoder (com.sinaapp.bashell), which no registry serves. Without
// its native library nothing is encoded: each chunk comes back empty.
package com.sinaapp.bashell;

public class VoAACEncoder {

    public int Init(int sampleRate, int bitRate, short channels, short adtsUsed) {
        return 0;
    }

    public byte[] Enc(byte[] pcm) {
        return new byte[0];
    }

    public int Uninit() {
        return 0;
    }
}
