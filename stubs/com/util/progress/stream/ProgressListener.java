// Stand-in for a small progress-reporting stream library (com.util.progress.stream), which no
// registry serves and the project does not hold under another name.
package com.util.progress.stream;

public interface ProgressListener {
    /** progress runs from 0 to 1 of contentLength. */
    void onProgress(float progress, long bytesRead, long contentLength);
}
