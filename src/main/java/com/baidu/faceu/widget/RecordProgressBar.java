/*
 * Progress bar that, on every setProgress, also stores the value as a whole-number percentage
 * string; a white anti-aliased paint is prepared at construction.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ProgressBar;

public class RecordProgressBar extends ProgressBar {

    private Paint paint;
    private String progressText;


    public RecordProgressBar(Context context) {
        super(context);
        initPaint();
    }



    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setTextProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    private void initPaint() {
        //设置文字画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }


    private void setTextProgress(int progress) {
        // Truncates toward zero: progress 37 of max 200 gives 18.5, stored as "18%". With max 0
        // the float division yields infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        int textProgress = (int) (progress * 1.0f / getMax() * 100);
        progressText = String.valueOf(textProgress) + "%";
    }

}
