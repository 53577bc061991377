/*
 * Adapter for the image recognition result list: it wraps the caller's list of
 * STUInfoImageListItem, and each item creates or refills its own row view.
 */
package com.baidu.image.viewimage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.image.viewimage.model.STUInfoImageListItem;

import java.util.ArrayList;

/**
 * 识图结果列表: 每行一条, 由条目自己填视图.
 */
public class ImageListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<STUInfoImageListItem> items;

    public ImageListAdapter(Context context, ArrayList<STUInfoImageListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * A typed getItem lets getView call updateView without a cast.
     */
    @Override
    public STUInfoImageListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // How convertView is recycled is left to the item's updateView.
        return getItem(position).updateView(context, convertView, parent);
    }
}
