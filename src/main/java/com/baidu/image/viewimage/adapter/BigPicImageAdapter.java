/*
 * List adapter for the large-picture mode that wraps the caller's ImageListItem list and lets each
 * item build its own row. Count, items and views all come straight from that list, so the adapter
 * holds no state of its own.
 */
package com.baidu.image.viewimage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.image.viewimage.model.ImageListItem;

import java.util.ArrayList;

/**
 * 大图模式的图片列表：每行一张图，行视图由 ImageListItem 填充. 列表与数据集共用，数据变了调用
 * notifyDataSetChanged 即可.
 */
public class BigPicImageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The constructor stores the caller's reference, so changes the caller makes to this list are
     * what the adapter shows.
     */
    private final ArrayList<ImageListItem> items;

    public BigPicImageAdapter(Context context, ArrayList<ImageListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item inflates or refills its row itself, so recycling of convertView is decided by
        // ImageListItem.updateView.
        return items.get(position).updateView(context, convertView, parent);
    }
}
