package com.baidu.image.widget.loopshow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager: 每隔一段时间翻到下一页, 最后一页之后回到第一页。
 */
public class LoopViewPager extends ViewPager {

    private static final long LOOP_INTERVAL = 3000;

    /**
     * When set, the way back from the last page to the first one jumps without the slide, so the
     * pages in between are not laid out again.
     */
    private boolean boundaryCaching;
    private boolean loopPaused;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = (getCurrentItem() + 1) % adapter.getCount();
                setCurrentItem(next, !(boundaryCaching && next == 0));
            }
            postDelayed(this, LOOP_INTERVAL);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
    }

    /**
     * Starts (or restarts) the timer; the first page turn comes after one interval.
     */
    public void startLoop() {
        removeCallbacks(loopTask);
        postDelayed(loopTask, LOOP_INTERVAL);
    }

    public void stopLoop() {
        removeCallbacks(loopTask);
    }

    /**
     * 暂停轮播，之后由resumeLoop恢复
     */
    public void pauseLoop() {
        if (!loopPaused) {
            loopPaused = true;
            stopLoop();
        }
    }

    public void resumeLoop() {
        if (loopPaused) {
            loopPaused = false;
            startLoop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
