// Stand-in for a small progress-reporting stream library (com.util.progress.stream), which no
// registry serves and the project does not hold under another name.
package com.util.progress.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Tells its listener how much of contentLength has been read after each read. */
public class ProgressInputStream extends FilterInputStream {
    private final long contentLength;
    private long bytesRead;
    private ProgressListener listener;

    public ProgressInputStream(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            advance(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = super.read(buffer, offset, count);
        if (n > 0) {
            advance(n);
        }
        return n;
    }

    private void advance(long n) {
        bytesRead += n;
        if (listener != null && contentLength > 0) {
            listener.onProgress((float) bytesRead / contentLength, bytesRead, contentLength);
        }
    }
}
