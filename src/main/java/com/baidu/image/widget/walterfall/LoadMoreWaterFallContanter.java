/*
 * Supplies the base container's list as the first direct child that is a StaggeredGridView, or
 * null.
 */
package com.baidu.image.widget.walterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainerBase;

/**
 * 瀑布流的加载更多容器，列表为其中的StaggeredGridView
 */
public class LoadMoreWaterFallContanter extends LoadMoreContainerBase {

    public LoadMoreWaterFallContanter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof StaggeredGridView) {
                return (AbsListView) getChildAt(i);
            }
        }
        // With null, the base container attaches no scroll listener, so no load-more or direction
        // callbacks happen.
        return null;
    }
}
