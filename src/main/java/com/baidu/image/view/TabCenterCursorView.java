/*
 * Draws a filled rectangle under a row of tabs and slides it as a ViewPager scrolls, with the tab
 * positions centred in the view. setViewPager registers this view as a page listener, and
 * onPageScrolled stores the page and scroll fraction and redraws. updateScroll must run after
 * layout and after setCursorWidth, because it reads getWidth and cursorWidth to compute the start
 * position.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class TabCenterCursorView extends View implements ViewPager.OnPageChangeListener {

    private int tabCount;
    private int currentPosition;
    private float offset;

    private float viewWidth;
    private float itemWidth;
    private float startX;
    private float cursorWidth;

    private int cursorColor = Color.RED;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ViewPager viewPager;

    public TabCenterCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateScroll(int tabNum, float itemWidth) {
        tabCount = tabNum;
        viewWidth = getWidth();
        this.itemWidth = itemWidth;
        // Centres the span from the first cursor to the last. Example: width 600, 3 tabs of 200
        // and cursor 40 give (600 - 400 - 40) / 2 = 80, so the cursors sit at 80, 280 and 480.
        startX = (viewWidth - this.itemWidth * (tabNum - 1) - cursorWidth) / 2;
        invalidate();
    }

    public void setCurrentNum(int currentNum) {
        this.currentPosition = currentNum;
        // Does not redraw; the next draw uses the new position.
        this.offset = 0;
    }

    /**
     * 设置进度条颜色
     */
    public void setCursorColor(int color) {
        cursorColor = color;
    }

    public void setCursorWidth(int cursorWidth) {
        this.cursorWidth = cursorWidth;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    private void updateOffset(int currentNum, float offset) {
        this.currentPosition = currentNum;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until updateScroll sets a non-zero tab count.
        if (this.tabCount != 0) {
            // Position plus scroll fraction, times itemWidth. Example: page 0 at offset 0.5 with
            // startX 80 and itemWidth 200 gives 180.
            float leftflag = startX + (currentPosition + offset) * itemWidth;
            float rightflag = leftflag + cursorWidth;
            float topflag = this.getPaddingTop();
            float botomflag = this.getHeight() - this.getPaddingBottom();

            paint.setColor(cursorColor);
            canvas.drawRect(leftflag, topflag, rightflag, botomflag, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        this.updateOffset(position, offset);
    }

    @Override
    public void onPageSelected(int arg0) {}

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
