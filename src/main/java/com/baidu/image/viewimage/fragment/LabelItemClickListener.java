/*
 * Applies a tap on the label strip.
 */
package com.baidu.image.viewimage.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点标签条中的标签：记下选中项并按该标签重新加载.
 */
class LabelItemClickListener implements AdapterView.OnItemClickListener {
    private final ImageListFragment fragment;

    LabelItemClickListener(ImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedIndex is updated before notifyDataSetChanged so the redrawn labels show the new
        // selection. selectLabel then loads content for the tapped label.
        fragment.selectedIndex = position;
        fragment.labelAdapter.notifyDataSetChanged();
        fragment.selectLabel(fragment.labels.get(position));
    }
}
