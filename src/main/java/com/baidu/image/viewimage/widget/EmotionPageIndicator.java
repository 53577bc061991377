/*
 * A CirclePageIndicator with nothing added, giving the emotion panel its own view class for page
 * dots.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表情面板的页数圆点.
 */
public class EmotionPageIndicator extends CirclePageIndicator {

    public EmotionPageIndicator(Context context) {
        super(context);
    }

    public EmotionPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
