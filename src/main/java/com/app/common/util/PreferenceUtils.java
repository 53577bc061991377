/*
 * Wraps one private SharedPreferences file and groups small helpers for the image viewer: dp to
 * pixel conversion, reading an HTTP body, file names from URLs, checking whether sharing is
 * possible, hiding the keyboard and measuring its height. Two static fields carry state between
 * calls. sDeviceId is loaded or created lazily by getDeviceId and saved to the preferences file;
 * init and prepare only trigger that load. sKeyboardHeight is written by measureKeyboardHeight and
 * read by getKeyboardHeight.
 */
package com.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.model.PageGridItem;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 偏好设置读写，以及看图应用里常用的小工具（尺寸换算、文件名、设备号等）.
 */
public class PreferenceUtils {
    private static final String PREF_NAME = "viewimage_prefs";
    private static final String SHARE_LINK = "http://tu.baidu.com";
    private static final String DEVICE_ID = "device_id";

    /**
     * Null until the first getDeviceId call. It is only read and written inside the synchronized
     * getDeviceId.
     */
    private static String sDeviceId;
    /**
     * Stays 0 until measureKeyboardHeight sees a positive height, and is never set back to 0 after
     * that.
     */
    private static int sKeyboardHeight;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isEmpty(CharSequence text) {
        // Whitespace-only text counts as empty, so "  " gives true.
        return text == null || text.toString().trim().length() == 0;
    }

    public static String getString(Context context, String key) {
        // Returns "" for a missing key, while get below returns null, so only get can tell an
        // absent key from a stored empty string.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk synchronously, so the calling thread blocks until the write
        // finishes.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /** 缓存的接口数据，没有时为 null */
    public static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** AndroidManifest 里 application 的 meta-data 值，没有时为 null */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 频道列表中地址为 url 的位置，没有时为 -1 */
    public static int findItemIndex(List<PageGridItem> items, String url) {
        for (int i = 0; i < items.size(); i++) {
            // A null url matches nothing and gives -1, even if an item's own url is null.
            if (url != null && url.equals(items.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }

    public static int dipToPx(Context context, float dip) {
        // The value is scaled by the display density and the cast truncates: 10 dp at density 1.5
        // gives 15, and 1 dp at 1.33 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    /** 响应正文（UTF-8） */
    public static String toText(HttpResponse response) throws java.io.IOException {
        return EntityUtils.toString(response.getEntity(), "UTF-8");
    }

    public static String getResponseString(HttpResponse response) throws java.io.IOException {
        return toText(response);
    }

    /** 本次安装的设备标识，首次生成后存入偏好设置 */
    public static synchronized String getDeviceId() {
        // The synchronized method lets only one thread run this check and create, so two callers
        // cannot each create a different id.
        if (sDeviceId == null) {
            Context context = ViewImageApplication.getAppContext();
            sDeviceId = get(context, DEVICE_ID);
            if (sDeviceId == null) {
                // A UUID has 36 characters, and removing its 4 hyphens leaves 32 uppercase hex
                // characters.
                sDeviceId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                put(context, DEVICE_ID, sDeviceId);
            }
        }
        return sDeviceId;
    }

    public static void init() {
        getDeviceId();
    }

    public static void prepare() {
        init();
    }

    /** 标题栏显示的标签名 */
    public static String getDisplayTag(String tag) {
        return tag == null ? "" : tag.trim();
    }

    public static CharSequence toDisplayText(String text) {
        return text == null ? "" : Html.fromHtml(text);
    }

    /** 以地址的 MD5 作文件名 */
    public static String toFileName(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(String.valueOf(url).getBytes("UTF-8"));
            // Signum 1 makes the digest read as a positive number, and %032x pads with leading
            // zeros, so a digest that starts with zero bytes still gives 32 characters.
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            // This fallback gives a decimal hashCode, which can be negative, such as "-12345".
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }

    /** 地址最后一段作文件名 */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // "a/b/c.jpg?x=1" gives "c.jpg". A URL with no slash gives back the whole string, because
        // lastIndexOf returns -1. A URL ending in a slash gives "".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** 有能接收图片分享的应用时才能分享 */
    public static boolean canShare(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static String getShareLink(Context context) {
        return SHARE_LINK;
    }

    public static void onPause(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token comes from the focused view. With no focus there is no keyboard to hide,
            // so this call is skipped.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int getKeyboardHeight() {
        return sKeyboardHeight;
    }

    /** 由窗口可见区域推算软键盘高度，量不到时保留上次的值 */
    public static void measureKeyboardHeight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // This is the decor view height minus the bottom of the visible frame. A root of 1920 with
        // visible.bottom at 1200 gives 720. When the keyboard is hidden the result is 0 or less
        // and the old value is kept.
        int height = root.getHeight() - visible.bottom;
        if (height > 0) {
            sKeyboardHeight = height;
        }
    }
}
