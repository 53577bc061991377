/*
 * GridView that collects header and footer views in two lists. At setAdapter time it wraps the
 * adapter in HeaderFooterGridAdapter so those views get rows of their own.
 */
package com.baidu.image.widget.walterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 可以添加头部和底部的GridView，头部和底部各占一整行。
 * 头部和底部要在setAdapter之前加入，setAdapter时与数据一起包装。
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Package-private because HeaderFooterGridAdapter reads both lists directly on each call
     * instead of working from a copy.
     */
    final ArrayList<View> headerViews = new ArrayList<View>();
    final ArrayList<View> footerViews = new ArrayList<View>();

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter, or any adapter when there are no headers or footers, goes to GridView
        // unwrapped, so getAdapter then returns it as passed.
        if (adapter != null && (!headerViews.isEmpty() || !footerViews.isEmpty())) {
            adapter = new HeaderFooterGridAdapter(this, adapter);
        }
        super.setAdapter(adapter);
    }
}
