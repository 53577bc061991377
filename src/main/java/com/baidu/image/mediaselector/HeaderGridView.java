package com.baidu.image.mediaselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * GridView whose adapter may be wrapped with header rows, each header filling one whole row.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the grid's adapter; the first getHeadersCount() * columns positions belong to the
     * headers.
     */
    public static class HeaderViewGridAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        private final int headersCount;
        private final int numColumns;

        public HeaderViewGridAdapter(ListAdapter adapter, int headersCount, int numColumns) {
            this.adapter = adapter;
            this.headersCount = headersCount;
            this.numColumns = numColumns;
        }

        public int getHeadersCount() {
            return headersCount;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headersCount * numColumns + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int adjusted = position - headersCount * numColumns;
            return adjusted >= 0 ? adapter.getItem(adjusted) : null;
        }

        @Override
        public long getItemId(int position) {
            int adjusted = position - headersCount * numColumns;
            return adjusted >= 0 ? adapter.getItemId(adjusted) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int adjusted = position - headersCount * numColumns;
            return adjusted >= 0 ? adapter.getItemViewType(adjusted) : adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int adjusted = position - headersCount * numColumns;
            if (adjusted >= 0) {
                return adapter.getView(adjusted, convertView, parent);
            }
            return convertView != null ? convertView : new View(parent.getContext());
        }
    }
}
