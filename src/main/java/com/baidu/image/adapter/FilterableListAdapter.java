/*
 * Adds Filterable to SimpleListAdapter by handing out a NoOpFilter bound to this adapter. Both
 * constructors only forward to the superclass, which decides from mode whether the item list is
 * copied or shared.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

/**
 * 支持filterable的generic adapter类
 *
 *
 * @param <T>
 */
public abstract class FilterableListAdapter<T> extends SimpleListAdapter<T>
        implements Filterable {
    /**
     * One filter per adapter, created with the instance and returned on every getFilter call.
     */
    private Filter filter = new NoOpFilter(this);

    public FilterableListAdapter(Context context, List<T> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    public FilterableListAdapter(Context context, List<T> items, int layoutRes,
            int mode) {
        super(context, items, layoutRes, mode);
    }
    
    @Override
    public Filter getFilter() {
        return filter;
    }
}
