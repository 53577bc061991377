// Stand-in for the native blur of the library "bdimg" behind NativeBlurProcess, which is not
// rebuilt here. Under Robolectric (src/test/resources/robolectric.properties names this shadow)
// the class's loadLibrary does nothing and functionToBlur lands here: a box blur of the given
// radius, the first round along the rows, the second along the columns, each task taking its
// share of them.
package com.baidu.image.framework.effect;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeBlurProcess.class, isInAndroidSdk = false)
public class ShadowNativeBlurProcess {

    @Implementation
    protected static void functionToBlur(Bitmap bitmap, int radius, int threadCount,
            int threadIndex, int round) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean rows = round == 1;
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int first = lines * threadIndex / threadCount;
        int last = lines * (threadIndex + 1) / threadCount;
        int[] line = new int[length];
        int[] out = new int[length];
        for (int l = first; l < last; l++) {
            if (rows) {
                bitmap.getPixels(line, 0, width, 0, l, width, 1);
            } else {
                bitmap.getPixels(line, 0, 1, l, 0, 1, height);
            }
            blurLine(line, out, radius);
            if (rows) {
                bitmap.setPixels(out, 0, width, 0, l, width, 1);
            } else {
                bitmap.setPixels(out, 0, 1, l, 0, 1, height);
            }
        }
    }

    /** Each pixel of out is the mean of the pixels within radius of it in line, channel by channel. */
    private static void blurLine(int[] line, int[] out, int radius) {
        for (int i = 0; i < line.length; i++) {
            int from = Math.max(0, i - radius);
            int to = Math.min(line.length - 1, i + radius);
            int a = 0, r = 0, g = 0, b = 0;
            for (int j = from; j <= to; j++) {
                int c = line[j];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            int n = to - from + 1;
            out[i] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
        }
    }
}
