/*
 * Adapter for the filter bar that shows one centred text label per entry in the activity's
 * filterValue labels. Tapping a label calls activity.selectCategory with that label's value. The
 * adapter keeps no copy of the data and reads filterValue on every call.
 */
package com.baidu.image.viewimage.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

/**
 * 筛选条上的分类, 点击即切换到该分类.
 */
class WaterfallFilterAdapter extends BaseAdapter {
    final ImageWaterfallActivity activity;

    WaterfallFilterAdapter(ImageWaterfallActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reports 0 entries while filterValue or its label list is null, so the bar stays empty
        // until a filter result has been stored.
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
        // A recycled view is reused as it is; only a newly created TextView gets centred gravity.
        TextView label = (TextView) convertView;
        if (label == null) {
            label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
        }
        // The value is captured in a final local so the listener set below selects this row's
        // category; the listener is replaced on each bind.
        final String category = getItem(position).getValue();
        label.setText(getItem(position).getLabel());
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selectCategory(category);
            }
        });
        return label;
    }
}
