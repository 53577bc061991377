/*
 * Caches the default display's width, height and density in static fields when init runs, and
 * serves them to the getters and dpToPx. Until init runs those values are 0, so dpToPx returns 0.
 * getRealScreenSize and getScreenWidth(Context) query the system on every call instead of using
 * the cache.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    private static boolean isInitialized = false;

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0;

    private static int designWidth1080 = 1080;
    private static int designHeight1920 = 1920;
    private static int designWidth720 = 720;
    private static int designHeight1280 = 1280;
    private static int designWidth540 = 540;
    private static int designHeight960 = 960;

    private static int rawScreenWidth = 0;
    private static int rawScreenHeight = 0;

    public static void init(final Context applicationContext) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getMetrics(dm);

        rawScreenWidth = screenWidth = dm.widthPixels;
        rawScreenHeight = screenHeight = dm.heightPixels;
        density = dm.density;
        isInitialized = true;

        Log.i("ScreenUtils", "SCREEN_WIDTH = " + screenWidth);
        Log.i("ScreenUtils", "SCREEN_HEIGHT = " + screenHeight);
        Log.i("ScreenUtils", "SCREEN_DENSITY = " + density);
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int)(dpValue * density + 0.5f);
    }

    public static int[] getRealScreenSize(final Context context) {

        if (null == context) {
            // A null context gives null rather than a zero size.
            return null;
        }

        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Index 0 is the width and index 1 the height, in pixels.
        int[] result = {
                size.x, size.y
        };

        return result;
    }

    public static int getScreenWidth(Context context) {
        // Reads the context's current display metrics, so this can differ from the cached width
        // after a configuration change.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
