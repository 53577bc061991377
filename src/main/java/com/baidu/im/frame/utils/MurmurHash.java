/*
 * Computes the 64-bit MurmurHash2 (the 64A form) of the first length bytes of data, seeded with
 * the low 32 bits of seed read as unsigned. Whole 8-byte blocks are read little-endian and mixed
 * into h, the 0 to 7 leftover bytes are folded in by a fall-through switch, and a final shift,
 * multiply and shift spreads the bits.
 */
package com.baidu.im.frame.utils;

public final class MurmurHash {
    public static long hash64(byte[] data, int length, int seed) {
        long m = 0xc6a4a7935bd1e995L;
        int r = 47;

        // The mask stops a negative seed from sign-extending into the upper 32 bits.
        long h = (seed & 0xffffffffl) ^ (length * m);

        int length8 = length / 8;

        for (int i = 0; i < length8; i++) {
            final int i8 = i * 8;
            long k = ((long)data[i8 + 0] & 0xff) + (((long)data[i8 + 1] & 0xff) << 8)
                    + (((long)data[i8 + 2] & 0xff) << 16) + (((long)data[i8 + 3] & 0xff) << 24)
                    + (((long)data[i8 + 4] & 0xff) << 32) + (((long)data[i8 + 5] & 0xff) << 40)
                    + (((long)data[i8 + 6] & 0xff) << 48) + (((long)data[i8 + 7] & 0xff) << 56);

            k *= m;
            k ^= k >>> r;
            k *= m;

            h ^= k;
            h *= m;
        }

        // Mix in the trailing bytes that do not fill a whole 8-byte block.
        switch (length % 8) {
            // The cases fall through on purpose. For length 11 the tail is the 3 bytes at indices
            // 8, 9 and 10, XORed at shifts 16, 8 and 0 before one multiply. Length 0 skips both
            // the loop and the switch.
            case 7:
                h ^= (long)(data[(length & ~7) + 6] & 0xff) << 48;
            case 6:
                h ^= (long)(data[(length & ~7) + 5] & 0xff) << 40;
            case 5:
                h ^= (long)(data[(length & ~7) + 4] & 0xff) << 32;
            case 4:
                h ^= (long)(data[(length & ~7) + 3] & 0xff) << 24;
            case 3:
                h ^= (long)(data[(length & ~7) + 2] & 0xff) << 16;
            case 2:
                h ^= (long)(data[(length & ~7) + 1] & 0xff) << 8;
            case 1:
                h ^= (long)(data[(length & ~7)] & 0xff);
                h *= m;
        }

        h ^= h >>> r;
        h *= m;
        h ^= h >>> r;

        return h;
    }
}
