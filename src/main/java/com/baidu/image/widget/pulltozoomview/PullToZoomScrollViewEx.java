/*
 * ScrollView that, once inflated, moves its single child below an empty header FrameLayout inside
 * a vertical LinearLayout. It records the header's height from the first layout where that height
 * is nonzero. Every scroll change is passed on to a PullToZoomScrollListener that the constructor
 * builds with this view.
 */
package com.baidu.image.widget.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 头部带视差效果的ScrollView：布局里的内容放在头部容器下面，滚动时头部以较慢的速度移动
 */
public class PullToZoomScrollViewEx extends ScrollView {
    static final String TAG = "PullToZoomScrollViewEx";

    View rootView;
    FrameLayout headerContainer;
    int headerHeight;
    private boolean zoomEnabled = true;
    private boolean parallax = true;
    private OnScrollChangedListener scrollChangedListener;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = this;
        headerContainer = new FrameLayout(context);
        scrollChangedListener = new PullToZoomScrollListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        // ScrollView accepts only one child, so the inflated content is taken out and re-added
        // under a single vertical wrapper with the header on top.
        removeAllViews();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(headerContainer);
        // With no inflated child, the wrapper holds just the header.
        if (content != null) {
            layout.addView(content);
        }
        addView(layout);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 头部高度以第一次布局完成时为准
        if (headerHeight == 0) {
            // A header still 0 px high is read again on each later layout until it has a height;
            // after that the value is not refreshed here.
            headerHeight = headerContainer.getHeight();
        }
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollChangedListener != null) {
            // Forwarded after ScrollView's own handling, with the same new and old offsets.
            scrollChangedListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isParallax() {
        return parallax;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }
}
