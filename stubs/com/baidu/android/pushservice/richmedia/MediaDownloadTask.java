// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice.richmedia;

/** One rich media download. */
public class MediaDownloadTask {
    public static final int STATUS_FINISHED = 3;

    public MediaRequest request;
}
