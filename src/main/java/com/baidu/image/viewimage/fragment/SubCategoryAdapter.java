/*
 * Adapter for the sub-category bar. It reads the fragment's tags list for its rows and the
 * fragment's subCategoryPosition to mark the selected one, so after either changes the bar needs
 * notifyDataSetChanged to redraw.
 */
package com.baidu.image.viewimage.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.viewimage.widget.CategoryBar;

/**
 * 当前分类的子分类条, 选中的是 subCategoryPosition.
 */
class SubCategoryAdapter extends BaseAdapter {
    private final PagerTagFragment fragment;

    SubCategoryAdapter(PagerTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null tags list counts as empty, so getItem and getView are never asked for a row then.
        return fragment.tags == null ? 0 : fragment.tags.size();
    }

    @Override
    public CategoryBar.LabelItem getItem(int position) {
        // Safe only for positions below getCount, which is how the list view calls it.
        return fragment.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as a TextView; only new rows get a fresh centred TextView.
        TextView label = (TextView) convertView;
        if (label == null) {
            label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
        }
        label.setText(getItem(position).getLabel());
        // Every bound row is set or cleared, so a reused view never keeps an old selection.
        label.setSelected(position == fragment.subCategoryPosition);
        return label;
    }
}
