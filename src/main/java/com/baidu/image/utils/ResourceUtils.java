/*
 * Gives static access to resources through one application Context stored by init. Every method
 * that uses appContext needs init to have run first. getCoverResId and the number-span builders
 * use the Context passed in instead.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.baidu.image.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 获取资源辅助类
 * 
 */
public class ResourceUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application Context rather than the caller's, so the static field holds no
        // Activity.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return appContext.getResources().getStringArray(resId);
    }

    /**
     * 按名称查找drawable资源id，找不到返回0
     */
    public static int getDrawableId(String name) {
        return appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName());
    }

    /**
     * 读取assets下的图片，读取失败返回null
     */
    public static Bitmap loadAssetBitmap(String path) {
        // The stream is closed in finally whether decoding succeeds or not. decodeStream itself
        // can also return null for data it cannot decode.
        InputStream in = null;
        try {
            in = appContext.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /*
     * 获取封面图片的resId
     */
    public static int getCoverResId(Context context, int num) {
        TypedArray resouces = context.getResources().obtainTypedArray(
                R.array.res_cover);

        // The index wraps around the array length, so with 5 covers a num of 7 picks entry 2.
        // cover_green is the default when the entry is not a resource.
        return resouces.getResourceId(num % resouces.length(), R.drawable.cover_green);
    }

    public static SpannableString buildNumberSpan(Context context, String text){
    	return buildNumberSpanWithOffset(context, text, 0); 
    }
    
    /*
     * 构造图文混编数字Span
     */
    public static SpannableString buildNumberSpanWithOffset(Context context, String text, int offset) {
    	if (TextUtils.isEmpty(text)) {
			return null;
		}
    	
    	TypedArray resouces = context.getResources().obtainTypedArray(
    			R.array.number_ic_array);

    	SpannableString spannableString = new SpannableString(text);

    	// 对每一个数字进行替换
    	for (int i = 0, j = text.length(); i < j; i++) {
    		char item = text.charAt(i);
    		if (item >= '0' &&  item <= '9') {
    			// Each digit picks the drawable at the same index in number_ic_array. For example,
    			// "a10" gets spans at positions 1 and 2 from entries 1 and 0, and other chars stay
    			// as text.
    			int index = item - '0';
    			Drawable d = context.getResources().getDrawable(resouces.getResourceId(index, 0));
    			// offset moves the top edge of the bounds down, which shortens the drawable by
    			// that amount inside the baseline-aligned span.
    			d.setBounds(0, offset, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
    			spannableString.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    		}
    	}
    	return spannableString;
    }
}
