/*
 * A MultiAutoCompleteTextView subclass that only passes the context-only constructor through.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.widget.MultiAutoCompleteTextView;

public class BIAutoCompleteTextView extends MultiAutoCompleteTextView {
    public BIAutoCompleteTextView(Context context) {
        super(context);
    }
}
