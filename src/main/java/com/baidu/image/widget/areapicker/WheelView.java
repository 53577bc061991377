/*
 * Draws a vertical list of adapter items, with the current one in the middle row between two
 * divider lines, and lets the user drag it. A drag changes a pixel offset, and once the offset
 * passes half a row the current index steps and the offset wraps back. On release the offset snaps
 * to zero, the adapter's selection follows the current index, and the scrolling listener hears of
 * the start and the finish. setViewAdapter resets to the first item, so setCurrentItem has to come
 * after it.
 */
package com.baidu.image.widget.areapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滚动的选择滚轮，中间一行为当前项
 */
public class WheelView extends View {

    private static final int SELECTED_COLOR = 0xff333333;
    private static final int NORMAL_COLOR = 0xffaaaaaa;

    private AreaWheelAdapter<?> adapter;
    private OnWheelScrollListener scrollingListener;
    private int visibleItems = 5;
    private int currentItem = 0;
    /**
     * Row height in pixels, two and a half times the text size; the wanted height is this times
     * visibleItems.
     */
    private int itemHeight;
    /**
     * Drag distance in pixels not yet turned into an index change; after each scrollBy it is at
     * most half a row either way.
     */
    private float scrollOffset;
    private float lastY;
    /**
     * True from the first move of a gesture until release, so a tap with no movement fires no
     * callbacks.
     */
    private boolean scrolling;
    private Paint textPaint;
    private Paint linePaint;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        // Example: 16sp at a scaled density of 2 is 32 pixels of text, which gives rows 80 pixels
        // tall.
        itemHeight = (int) (textSize * 2.5f);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(AreaWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // A new adapter starts at the first item, while the adapter's own selected index is left
        // as it was.
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setScrollingListener(OnWheelScrollListener listener) {
        this.scrollingListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // An out-of-range index, or any call before an adapter is set, is ignored.
        if (index < 0 || index >= count) {
            return;
        }
        currentItem = index;
        adapter.setSelected(index);
        scrollOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes whatever width the parent offers and asks for visibleItems rows of height.
        setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (adapter == null) {
            return;
        }
        // Half of descent plus ascent is negative, so subtracting it moves the baseline down and
        // centres the text on the row.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        // One extra row past each side is drawn so that partly scrolled rows at the edges still
        // show; with 5 visible items this covers i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            textPaint.setColor(adapter.isSelected(index) ? SELECTED_COLOR : NORMAL_COLOR);
            // Row i sits i rows from the centre and moves with the live drag offset.
            float y = centerY + i * itemHeight + scrollOffset - textOffset;
            canvas.drawText(adapter.getItemText(index).toString(), x, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent from taking over the gesture while the wheel is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    if (scrollingListener != null) {
                        scrollingListener.onScrollingStarted(this);
                    }
                }
                // Moves by the change since the last event; a positive dy, the finger moving down,
                // brings earlier items into the middle.
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 停下时对齐到最近的一项
                if (scrollOffset > itemHeight / 2f) {
                    scrollBy(itemHeight - scrollOffset);
                } else if (scrollOffset < -itemHeight / 2f) {
                    scrollBy(-itemHeight - scrollOffset);
                }
                // Whatever offset is left under half a row is dropped, so the wheel settles on
                // currentItem.
                scrollOffset = 0;
                // The selection colour follows the current item only on release, not during the
                // drag.
                adapter.setSelected(currentItem);
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    if (scrollingListener != null) {
                        scrollingListener.onScrollingFinished(this);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 手指向下移动dy，超过半行时切换当前项，到两端时不再移动
     */
    private void scrollBy(float dy) {
        scrollOffset += dy;
        int last = adapter.getItemsCount() - 1;
        // Example with 80-pixel rows: an offset of 100 is over 40, so currentItem drops by one and
        // the offset becomes 20.
        while (scrollOffset > itemHeight / 2f && currentItem > 0) {
            currentItem--;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f && currentItem < last) {
            currentItem++;
            scrollOffset += itemHeight;
        }
        // This also covers a one-item list, where first and last are the same item and any offset
        // is cleared.
        if ((currentItem == 0 && scrollOffset > 0) || (currentItem == last && scrollOffset < 0)) {
            scrollOffset = 0;
        }
        invalidate();
    }
}
