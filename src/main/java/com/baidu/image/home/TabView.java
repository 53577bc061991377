/*
 * Tab label that can draw a small filled circle in its top-right padding as a tips mark;
 * setTipsReset toggles the mark and onDraw paints it over the text.
 */
package com.baidu.image.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import com.baidu.image.R;

public class TabView extends TextView {

    private Paint paint;
    private boolean tipsReset = false;

    public TabView(Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        setBackgroundResource(0);

        // Both paddings are twice the circle size, which leaves room for the circle drawn in
        // onDraw; for example, a 4px size gives 8px padding on every side.
        int paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.tips_indicator_circle_size) * 2;
        int paddingTopBottom = getResources().getDimensionPixelSize(R.dimen.tips_indicator_circle_size) * 2;
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
    }

    public void setTipsReset(boolean tipsReset) {
        this.tipsReset = tipsReset;
        // Forces a redraw, so the circle appears or disappears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (tipsReset) {
            Resources resources = getResources();
            int radius = resources.getDimensionPixelSize(R.dimen.tips_indicator_circle_size);
            // The centre is one diameter in from the right edge and from the top: with radius 4px
            // and width 100px it is (92, 8), so the circle spans x 88 to 96 and y 4 to 12, inside
            // the 8px padding.
            int centerX = getMeasuredWidth() - (radius * 2);
            int centerY = radius * 2;
            // The paint is made once and reused, so its colour is read only on the first draw.
            if (paint == null) {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(resources.getColor(R.color.vpi_indicator_circle_color));
            }
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

}
