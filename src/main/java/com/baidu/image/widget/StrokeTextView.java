/*
 * Outlines text by pairing this view with a second TextView whose paint strokes the glyphs in
 * white. The second view is never added to a parent. This view therefore forwards layout params,
 * measurement, layout and drawing to it, and copies its own text across in onMeasure. onDraw
 * paints the stroke first and the normal text over it.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    private TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        setupStroke();
    }
    
    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        setupStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        setupStroke();
    }

    public void setupStroke() {
        TextPaint paint = strokeView.getPaint();
        // The 4-pixel stroke is centred on the glyph edges, so the fill drawn afterwards covers
        // its inner half and leaves an outline outside.
        paint.setStrokeWidth(4);   
        paint.setStyle(Paint.Style.STROKE);     
        strokeView.setTextColor(Color.WHITE);
        // Gravity is copied only here, so later setGravity calls on this view do not reach the
        // stroke view.
        strokeView.setGravity(getGravity());  
    }  
    
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = strokeView.getText();
        // The stroke view's text is brought in line with this view's text only here, during
        // measurement.
        if (text == null || (!text.equals(this.getText()))){
            strokeView.setText(this.getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      // Order matters: drawing the stroke after the text would cover the fill.
      strokeView.draw(canvas);
      super.onDraw(canvas);
    }
}
