/*
 * Stores a height ratio and, while it is positive, measures itself from the offered width alone;
 * otherwise BIImageView's own measuring applies.
 */
package com.baidu.image.widget.walterfall;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.image.widget.BIImageView;

/**
 * Waterfall cell image whose height follows its width times the height ratio; a ratio of 0 or
 * less keeps the normal measure.
 */
public class DynamicHeightImageView extends BIImageView {

    private double heightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeightRatio(double ratio) {
        // Equal values are skipped so that setting the same ratio again costs no layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 and ratio 1.5 give height 450. The cast truncates, so ratio 0.333
            // at width 100 gives 33. The height spec is not consulted.
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        } else {
            // The ratio starts at 0.0, so this path runs until a positive ratio is set.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
