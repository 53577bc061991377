// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;

public class PushManager {

    /** Binds the app to the push service with its api key: the SDK's own login step runs. */
    public static void startWork(Context context, int loginType, String apiKey) {
        new LoginAction(context, loginType, apiKey).execute();
    }

    /** Stops delivery of pushes to this app. */
    public static void stopWork(Context context) {
    }

    /** Resumes delivery after stopWork. */
    public static void resumeWork(Context context) {
    }

    /** Tells the push service that this activity has started. */
    public static void a(Activity activity) {
    }
}
