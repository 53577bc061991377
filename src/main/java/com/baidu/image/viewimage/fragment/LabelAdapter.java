/*
 * Adapter over fragment.labels that reads both the list and selectedIndex from the fragment on
 * every call, so it holds no copy of its own.
 */
package com.baidu.image.viewimage.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.viewimage.widget.CategoryBar;

/**
 * 标签条：显示 ImageListFragment 当前的标签，选中的一项处于选中状态.
 */
class LabelAdapter extends BaseAdapter {
    private final ImageListFragment fragment;

    LabelAdapter(ImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null label list gives zero items.
        return fragment.labels == null ? 0 : fragment.labels.size();
    }

    @Override
    public CategoryBar.LabelItem getItem(int position) {
        return fragment.labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are assumed to be TextViews. Only new views get centered gravity, while
        // text and selected state are reset on every call.
        TextView label = (TextView) convertView;
        if (label == null) {
            label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
        }
        label.setText(getItem(position).getLabel());
        // The selected state depends only on selectedIndex, so changing that index needs
        // notifyDataSetChanged, as LabelItemClickListener does.
        label.setSelected(position == fragment.selectedIndex);
        return label;
    }
}
