/*
 * TextView that always reports itself focused, so a marquee ellipsize setting keeps the text
 * scrolling even when another view holds the real focus.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚动的文本框
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}
	
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override  
    public boolean isFocused() {  
        return true;  
    }  
}
