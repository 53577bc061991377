/*
 * Adapts the fragment's filter labels for the category bar. It reads filterValue and
 * categoryPosition from PagerTagFragment on every call rather than keeping a copy, so the bar
 * shows whatever the fragment holds when it next redraws.
 */
package com.baidu.image.viewimage.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.viewimage.widget.CategoryBar;

/**
 * 标题栏里的分类条, 选中的是 categoryPosition.
 */
class CategoryAdapter extends BaseAdapter {
    private final PagerTagFragment fragment;

    CategoryAdapter(PagerTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count is zero when either the filter or its label list is missing, so getItem is not
        // reached through getView in that state.
        return fragment.filterValue == null || fragment.filterValue.getLabels() == null ? 0
                : fragment.filterValue.getLabels().size();
    }

    @Override
    public CategoryBar.LabelItem getItem(int position) {
        return fragment.filterValue.getLabels().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) convertView;
        // A recycled view is reused as it is; only a new one needs centring, because the gravity
        // setting stays on the view.
        if (label == null) {
            label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
        }
        label.setText(getItem(position).getLabel());
        // Selection is recomputed on every bind, so a recycled label never keeps a stale selected
        // state.
        label.setSelected(position == fragment.categoryPosition);
        return label;
    }
}
