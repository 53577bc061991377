/*
 * Draws a filled rectangle under equal-width tabs and moves it with a ViewPager's scroll.
 * setTabNum splits the view width evenly, clamps the cursor to one tab and centres it within the
 * tab. It reads getWidth and cursorWidth, so it must run after layout and after setCursorWidth.
 * onPageScrolled then updates the page and fraction and redraws.
 */
package com.baidu.image.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 导航游标
 */
public class TabCursorView extends View implements ViewPager.OnPageChangeListener {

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

    public TabCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabNum(int tabNum) {
        tabCount = tabNum;
        viewWidth = getWidth();
        // Example: width 600 and 3 tabs give 200. A count of 0 makes this float division infinite,
        // or NaN when the width is also 0; onDraw then draws nothing, since tabCount is 0.
        itemWidth = viewWidth / tabCount;
        if (cursorWidth > itemWidth) {
            // The clamp overwrites cursorWidth, so it stays reduced for later calls.
            cursorWidth = itemWidth;
        }
        // Example: itemWidth 200 and cursor 40 give 80; a cursor clamped to the tab width gives 0.
        startX = (itemWidth - cursorWidth) / 2;
        invalidate();
    }

    public void setCurrentNum(int currentNum) {
        this.currentPosition = currentNum;
        // Resets the scroll fraction without redrawing.
        this.offset = 0;
    }

    public void setCursorColor(int color) {
        cursorColor = color;
    }

    /**
     * 设置进度条宽度
     */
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
        if (this.tabCount != 0) {
            // Example: page 1 at offset 0.25, startX 80 and itemWidth 200 give 80 + 1.25 × 200 =
            // 330.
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
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
