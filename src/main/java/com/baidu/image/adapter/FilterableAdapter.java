/*
 * Gives the BaseListAdapter rows a Filterable side by always handing out one EmptyFilter, so
 * filter requests leave the list unchanged.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

public abstract class FilterableAdapter<T> extends BaseListAdapter<T> implements Filterable {
    private Filter filter = new EmptyFilter(this);

    public FilterableAdapter(Context context,List<T> list,int layoutId,int ownerCount){
        super(context,list,layoutId,ownerCount);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }


}
