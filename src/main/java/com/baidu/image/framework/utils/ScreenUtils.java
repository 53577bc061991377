/*
 * Caches the display width, height and density in static fields during init, so other code can
 * read the screen size and convert dp to pixels without a Context. init must be called first:
 * before that, the getters return 0 and dpToPx returns 0. getRealScreenSize queries the display on
 * each call and leaves the cache untouched.
 */
package com.baidu.image.framework.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    private static boolean initialized = false;

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0;
    private static int fhdWidth = 1080;
    private static int fhdHeight = 1920;
    private static int hdWidth = 720;
    private static int hdHeight = 1280;
    private static int qhdWidth = 540;
    private static int qhdHeight = 960;

    private static int widthCache = 0;
    private static int heightCache = 0;

    /**
     * Overwrites every cached value, so calling it again, for example after a rotation, refreshes
     * the width and height.
     */
    public static void init(final Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        widthCache = screenWidth;
        heightCache = screenHeight;
        density = dm.density;
        initialized = true;
        Log.i("ScreenUtils", "SCREEN_WIDTH = " + screenWidth);
        Log.i("ScreenUtils", "SCREEN_HEIGHT = " + screenHeight);
        Log.i("ScreenUtils", "SCREEN_DENSITY = " + density);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int dpToPx(final float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: density 1.5 and 55dp give 82.5
        // + 0.5 = 83.
        return (int) (density * dp + 0.5f);
    }

    public static int[] getRealScreenSize(final Context context) {
        // Returns null for a null context, otherwise a two-element array {x, y} from
        // Display.getSize.
        int[] array = null;
        if (context == null) {
            return array;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        array = new int[]{point.x, point.y};
        return array;
    }



}
