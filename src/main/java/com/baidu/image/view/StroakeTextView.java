/*
 * Text view that draws an outline behind its own text. It keeps a second, detached TextView, built
 * from the same constructor arguments, whose paint is stroked. Text, layout params, measure and
 * layout are passed on to that helper, and onDraw paints the helper first so the normal text lands
 * on top.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.R;

public class StroakeTextView extends TextView {
    
    /**
     * Never added to the view tree, so it is only measured, laid out and drawn through the calls
     * in this class.
     */
    private TextView strokeView = null;

    public StroakeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        applyStrokeStyle();
    }

    public StroakeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        applyStrokeStyle();
    }

    public StroakeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        applyStrokeStyle();
    }

    public void applyStrokeStyle() {
        TextPaint tp = strokeView.getPaint();
        tp.setStrokeWidth(4);
        tp.setStyle(Paint.Style.STROKE);
        tp.setAlpha(100);
        strokeView.setTextColor(getResources().getColor(R.color.black));
        // Gravity is copied once here; a later setGravity on this view does not reach the outline.
        strokeView.setGravity(this.getGravity());
    }
    
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = strokeView.getText();
        // The helper's text is synced before measuring so both views measure the same string; the
        // outline follows text changes only when a measure pass runs.
        if (tt == null || !tt.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

}
