// Stand-in for the crash SDK's (crabsdk) report store, which no registry serves: nothing is kept.
package com.baidu.crabsdk.sender;

import android.content.Context;

public class ErrorStore {

    public static String serialize(String eventContent) {
        return eventContent;
    }

    public static void save(Context context, String serialized) {
    }
}
