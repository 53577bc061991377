/*
 * Fetches hot search words once at construction, then shows up to eight of them at a time as
 * stacked, equally weighted text rows. showPage rebuilds the children for a page index taken
 * modulo the page count. The timed changeTask and a fling each advance one page. When a fetch
 * succeeds, the word list is replaced and the view returns to page 0. Taps on a word go to the
 * item click listener with this view as parent. Automatic changing runs from startAutoChange until
 * stopAutoChange or detachment from the window.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.viewimage.model.json.JSONBase;
import com.baidu.image.viewimage.model.json.JSONHotSearchItem;
import com.baidu.image.viewimage.model.json.JSONHotSearchList;
import com.baidu.image.viewimage.sapi.SmartApiListener;
import com.baidu.image.viewimage.sapi.SmartApiUtils;

import java.util.ArrayList;

/**
 * 热门搜索词区域: 取到热词后每次显示一页, 自动切换时每隔一段时间换下一页, 划动也换页并通知划动监听.
 */
public class KeywordsFlow extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View parent, View view);
    }

    public interface OnFlingListener {
        void onFling();
    }

    private static final int PAGE_SIZE = 8;
    /**
     * Milliseconds between automatic page changes.
     */
    private static final long CHANGE_INTERVAL = 5000;

    private final ArrayList<String> keywords = new ArrayList<String>();
    private int page = 0;
    private boolean autoChange;
    private OnItemClickListener itemClickListener;
    private OnFlingListener flingListener;
    private GestureDetector gestureDetector;

    /**
     * The task reposts itself only while autoChange is set, so clearing the flag ends the chain
     * even during a run.
     */
    private final Runnable changeTask = new Runnable() {
        @Override
        public void run() {
            showPage(page + 1);
            if (autoChange) {
                postDelayed(this, CHANGE_INTERVAL);
            }
        }
    };

    public KeywordsFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling in any direction advances one page and is consumed. It does not reset
                // the automatic timer.
                showPage(page + 1);
                if (flingListener != null) {
                    flingListener.onFling();
                }
                return true;
            }
        });
        // The words are requested once per instance; until the request succeeds the view has no
        // children.
        SmartApiUtils.requestHotSearchWords(context, new SmartApiListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof JSONHotSearchList) {
                    keywords.clear();
                    for (JSONHotSearchItem item : (JSONHotSearchList) obj) {
                        // Items without a show query are skipped, so the page count covers only
                        // usable words.
                        if (item.getShowQuery() != null) {
                            keywords.add(item.getShowQuery());
                        }
                    }
                    // The view resets to the first page because the old page index may lie beyond
                    // the new list.
                    showPage(0);
                }
            }

            @Override
            public boolean onServerFailure(JSONBase base) {
                return false;
            }

            @Override
            public void onRequestEnd() {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnFlingListener(OnFlingListener listener) {
        this.flingListener = listener;
    }

    public void startAutoChange() {
        // Clearing first stops a second start from queuing a second chain of changeTask.
        stopAutoChange();
        autoChange = true;
        postDelayed(changeTask, CHANGE_INTERVAL);
    }

    public void stopAutoChange() {
        autoChange = false;
        removeCallbacks(changeTask);
    }

    /**
     * Shows the given page of keywords, wrapping to the first page after the last one.
     */
    void showPage(int index) {
        removeAllViews();
        if (keywords.isEmpty()) {
            return;
        }
        // This is ceiling division. For example, 17 words give 3 pages; index 5 then maps to page
        // 2, which shows only word 16.
        int pages = (keywords.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        page = index % pages;
        for (int i = page * PAGE_SIZE; i < Math.min(keywords.size(), (page + 1) * PAGE_SIZE); i++) {
            TextView word = new TextView(getContext());
            word.setText(keywords.get(i));
            // Alternating sides so the words flow across the area.
            word.setGravity(i % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT);
            word.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(KeywordsFlow.this, v);
                    }
                }
            });
            // Weight 1 shares the leftover vertical space equally among the rows of the page.
            addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees touches aimed at the word children too, so a fling over a word still
        // changes the page; returning true takes the gesture from the child.
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating post so the detached view has nothing left scheduled.
        stopAutoChange();
        super.onDetachedFromWindow();
    }
}
