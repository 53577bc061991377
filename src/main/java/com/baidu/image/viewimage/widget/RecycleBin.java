package com.baidu.image.viewimage.widget;

import android.view.View;

import java.util.ArrayList;

/**
 * Bounded cache of views that are no longer visible. It holds at most MAX_SIZE views, and the
 * oldest is evicted first.
 */
public class RecycleBin<T extends View> {
    // 最大保留的视图数
    private static final int MAX_SIZE = 5;
    // 当前缓存的视图
    private ArrayList<T> mCurrentScrap;

    public RecycleBin() {
        mCurrentScrap = new ArrayList<T>();
    }

    /**
     * Put a view that is no longer visible into the scrap heap
     * 
     * @param scrap The view to add
     */
    public void addScrapView(T scrap, int position) {
        // When the cache is full, the oldest entry at index 0 is dropped before the new view is
        // appended, so the size stays at MAX_SIZE.
        if (mCurrentScrap.size() >= MAX_SIZE) {
            mCurrentScrap.remove(0);
            mCurrentScrap.add(scrap);
        } else {
            mCurrentScrap.add(scrap);
        }
    }

    public void clear() {
        ArrayList<T> scrap = mCurrentScrap;
        final int scrapCount = scrap.size();
        for (int j = 0; j < scrapCount; j++) {
            // Removes entries from the end so that the remaining indices do not shift during the
            // loop.
            scrap.remove(scrapCount - 1 - j);
        }
    }

    /**
     * Remove and return the first view whose Integer tag matches the given type,
     * or else the last view of the scrap heap.
     * 
     * @param type
     * @return A view from the scrap heap, or null if the heap is empty
     */
    public T retrieveFromScrap(int type) {
        int size = mCurrentScrap.size();
        if (size > 0) {
            // Find the first view with a matching type
            for (int i = 0; i < size; i++) {
                final T view = mCurrentScrap.get(i);
                Object tag = view.getTag();
                // Only Integer tags can match. Views with other tags are handed out only by the
                // fallback below.
                if (tag instanceof Integer) {
                    if ((Integer) tag == type) {
                        mCurrentScrap.remove(i);
                        return view;
                    }
                }
            }
            // No view of specified type, reuse the last one
            return mCurrentScrap.remove(size - 1);
        } else {
            return null;
        }
    }
}
