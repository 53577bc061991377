// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.richmedia;

/** Bytes done so far out of the total. */
public class DownloadProgress {
    public long current;
    public long total;
}
