/*
 * Handles taps on a filter label: the selected index is stored before notifyDataSetChanged so that
 * FilterAdapter redraws the new selection, then the label's value goes to onCategorySelected.
 */
package com.baidu.image.viewimage.activity;

import android.widget.AdapterView;
import android.view.View;

/**
 * 点筛选条上的分类: 记下选中项并切换到该分类.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ImageListActivity activity;

    CategoryItemClickListener(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentIndex = position;
        activity.filterAdapter.notifyDataSetChanged();
        activity.onCategorySelected(activity.filterAdapter.getItem(position).getValue());
    }
}
