/*
 * Subclass of the library's HListView that adds only the two standard view constructors, so it can
 * be declared in layouts as well as built in code.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.widget.HListView;

/**
 * 横向滚动的列表，用于频道的筛选条.
 */
public class HorizontalListView extends HListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
