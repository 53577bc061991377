/*
 * TextView with 4 dp vertical padding. Before the text it draws a white line along the top and,
 * unless only the top is requested, along the bottom.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.image.utils.UiUtils;

/**
 * 带有顶部和底部边框、
 * 上下都padding 4dp的TextView
 */
public class BorderTextView extends TextView{

    private boolean singleTopStroke =false;

    private float borderWidth = 1.3f;

    public BorderTextView(Context context) {
        super(context);
        initPadding();
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    private void initPadding(){
        setPadding(0, UiUtils.dipToPx(getContext(), 4), 0, UiUtils.dipToPx(getContext(), 4));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A default Paint draws hairlines. borderWidth only shortens the lines and lifts the
        // bottom one.
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawLine(0, 0, getWidth() - borderWidth, 0, paint);
        if (!singleTopStroke) {
            // Drawn borderWidth above the bottom edge: a height of 40 gives y = 38.7.
            canvas.drawLine(0, getHeight()-borderWidth, getWidth()-borderWidth, getHeight()-borderWidth, paint);
        }

        // The superclass draws after the lines, so the text is painted over them.
        super.onDraw(canvas);
    }

    public void setSrokeSingleTop(boolean single){
        // The change shows at the next redraw.
        singleTopStroke = single;
    }

}
