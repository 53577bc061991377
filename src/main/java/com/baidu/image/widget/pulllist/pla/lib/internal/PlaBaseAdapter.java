/*
 * Joins a header list, an optional wrapped ListAdapter and a footer list into one run of
 * positions: headers first, then wrapped items, then footers. Each method subtracts the header
 * count to get a wrapped index. Anything outside the item range is a header or footer slot, with
 * no item and id -1. The three references are kept as given, so later changes to the passed lists
 * change the counts.
 */
package com.baidu.image.widget.pulllist.pla.lib.internal;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.List;

/**
 * 瀑布流列表交给外部的adapter: 头部视图, 数据项, 尾部视图依次排列。
 * The list hands this out from getAdapter(), so positions match the ones given to click listeners.
 */
public class PlaBaseAdapter extends BaseAdapter {

    private final List<View> headers;
    private final List<View> footers;
    private final ListAdapter adapter;

    public PlaBaseAdapter(List<View> headers, List<View> footers, ListAdapter adapter) {
        this.headers = headers;
        this.footers = footers;
        this.adapter = adapter;
    }

    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    private int getItemsCount() {
        // A null wrapped adapter behaves as zero items, which leaves only the headers and footers.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public int getCount() {
        // Example: 2 headers, 5 items and 1 footer give 8 positions.
        return headers.size() + getItemsCount() + footers.size();
    }

    @Override
    public boolean isEmpty() {
        // Only wrapped items count, so a list with headers but no data is empty, and a
        // PlaAdapterView using this adapter treats it that way.
        return getItemsCount() == 0;
    }

    /**
     * Header and footer positions have no item.
     */
    @Override
    public Object getItem(int position) {
        int index = position - headers.size();
        if (index >= 0 && index < getItemsCount()) {
            return adapter.getItem(index);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        int index = position - headers.size();
        if (index >= 0 && index < getItemsCount()) {
            return adapter.getItemId(index);
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int index = position - headers.size();
        if (index < getItemsCount()) {
            return adapter.getView(index, convertView, parent);
        }
        // Trace with 2 headers and 5 items: position 1 is header 1, position 4 is item 2 and
        // position 7 is footer 0. Positions at or past getCount() run off the footer list and
        // throw.
        return footers.get(index - getItemsCount());
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers attach only to the wrapped adapter, so changes to the header or footer lists
        // send no notification, and with no wrapped adapter nothing is registered.
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
