/*
 * Keeps the application context and a main-thread Handler set by init. Every show overload ends in
 * show(CharSequence), which posts the toast to the main looper. Before init is called, all toasts
 * are silently dropped.
 */
package com.app.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 短提示：可在任何线程调用，提示在界面线程显示. 应用启动时 init 传入 Context.
 */
public class ToastUtils {
    private static Context sContext;
    private static Handler sHandler;

    public static void init(Context context) {
        // Storing the application context keeps this static field from holding on to an Activity.
        sContext = context.getApplicationContext();
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(final CharSequence text) {
        // Before init, both fields are null, so this check keeps sHandler.post from running on a
        // null handler.
        if (sContext == null || text == null) {
            return;
        }
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        if (sContext != null) {
            show(sContext.getString(resId));
        }
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void show(Context context, int resId) {
        show(context.getString(resId));
    }

    /** 界面已离开时不提示 */
    public static void show(Fragment fragment, int resId) {
        // getActivity is null once the fragment is detached, and then nothing is shown.
        if (fragment.getActivity() != null) {
            show(fragment.getActivity(), resId);
        }
    }
}
