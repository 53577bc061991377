/*
 * Times every measure, layout and draw pass of this RelativeLayout by wrapping the superclass call
 * in PerfTracer.begin and PerfTracer.end for this view. dispatchDraw then gives the drawn canvas
 * to a FirstShownHelper, whose listener is set through setOnFirstShownListener.
 */
package com.baidu.image.performance;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.image.framework.statistics.trace.PerfTracer;

public class RootRelativeLayout extends RelativeLayout implements FirstShownHost {

    /**
     * Assigned in each constructor, so calls that reach it never see null.
     */
    private FirstShownHost.FirstShownHelper firstShownHelper;

    public RootRelativeLayout(Context context) {
        super(context);
        firstShownHelper = new FirstShownHost.FirstShownHelper(this);
    }


    public RootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstShownHelper = new FirstShownHost.FirstShownHelper(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PerfTracer.begin(this);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        PerfTracer.end(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        PerfTracer.begin(this);
        super.onLayout(changed, l, t, r, b);
        PerfTracer.end(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PerfTracer.begin(this);
        super.onDraw(canvas);
        PerfTracer.end(this);

    }

    @Override
    public void draw(Canvas canvas) {
        PerfTracer.begin(this);
        // onDraw and dispatchDraw are called from within the base draw, so their spans nest inside
        // this one.
        super.draw(canvas);
        PerfTracer.end(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        PerfTracer.begin(this);
        super.dispatchDraw(canvas);
        PerfTracer.end(this);
        // Runs outside the traced span so the helper's work is not timed, and only after the
        // children have been drawn.
        firstShownHelper.dispatchFirstDraw(canvas);
    }

    public void setOnFirstShownListener(FirstShownHost.OnFirstShownListener performanceListener) {
        firstShownHelper.setListener(performanceListener);
    }

}
