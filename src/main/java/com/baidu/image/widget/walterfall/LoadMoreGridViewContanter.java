/*
 * Supplies the base container's list: the first direct child that is a
 * GridViewWithHeaderAndFooter, which a StaggeredGridView also is, or null.
 */
package com.baidu.image.widget.walterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.baidu.image.widget.walterfall.loadmore.LoadMoreContainerBase;

/**
 * 网格的加载更多容器，列表为其中的GridViewWithHeaderAndFooter
 */
public class LoadMoreGridViewContanter extends LoadMoreContainerBase {

    public LoadMoreGridViewContanter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        for (int i = 0; i < getChildCount(); i++) {
            // Only direct children are checked, in order, so a grid nested deeper is not found.
            if (getChildAt(i) instanceof GridViewWithHeaderAndFooter) {
                return (AbsListView) getChildAt(i);
            }
        }
        return null;
    }
}
