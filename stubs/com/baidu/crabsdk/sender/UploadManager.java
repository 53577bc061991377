// Stand-in for the crash SDK's (crabsdk) uploader, which no registry serves: nothing is sent.
package com.baidu.crabsdk.sender;

import android.content.Context;

public class UploadManager {

    public static void uploadPending(Context context) {
    }
}
