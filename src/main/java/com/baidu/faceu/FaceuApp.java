package com.baidu.faceu;

import android.content.Context;

import com.baidu.image.BaiduImageApplication;

/**
 * The face module runs inside the app's process; its context is the app's.
 */
public class FaceuApp {

    public static Context getContext() {
        return BaiduImageApplication.getInstance();
    }
}
