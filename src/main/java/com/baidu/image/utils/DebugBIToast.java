/*
 * Subclasses BIToast without adding behavior; its constructor only passes the context on.
 */
package com.baidu.image.utils;

import android.content.Context;

import com.baidu.image.framework.widget.BIToast;

public class DebugBIToast extends BIToast {

    public DebugBIToast(Context context) {
        super(context);
    }
}
