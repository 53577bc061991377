package com.baidu.image.widget.viewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame wrapping one pager page: the page is its first child.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }
}
