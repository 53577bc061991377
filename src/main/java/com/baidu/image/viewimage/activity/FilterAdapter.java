/*
 * Adapter for the filter bar that reads the labels and the selected index straight from the
 * activity's fields, so the activity must call notifyDataSetChanged after changing either.
 */
package com.baidu.image.viewimage.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

/**
 * 筛选条上的分类, 选中的是 currentIndex.
 */
class FilterAdapter extends BaseAdapter {
    final ImageListActivity activity;

    FilterAdapter(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reports zero items until labels have arrived, so the bar shows nothing while filterValue
        // or its label list is null.
        return activity.filterValue == null || activity.filterValue.getLabels() == null ? 0
                : activity.filterValue.getLabels().size();
    }

    @Override
    public LabelItem getItem(int position) {
        return activity.filterValue.getLabels().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are: only the text and the selection change per
        // position, and a new TextView gets centred gravity once.
        TextView label = (TextView) convertView;
        if (label == null) {
            label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
        }
        label.setText(getItem(position).getLabel());
        label.setSelected(position == activity.currentIndex);
        return label;
    }
}
