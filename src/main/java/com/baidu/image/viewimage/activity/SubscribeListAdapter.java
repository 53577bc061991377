/*
 * Adapter that lists the subscribable channels from the activity's items, skipping the first
 * FIXED_ITEMS entries. Each row shows the channel name and a toggle button, and a tap flips the
 * item's subscribed flag in place. The adapter reads activity.items on every call, so a change to
 * that list shows after notifyDataSetChanged, and it reports changes back only through
 * activity.result.
 */
package com.baidu.image.viewimage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.PageGridItem;

/**
 * 订阅列表：每行一个频道，点按钮切换订阅，改动后订阅页的 result 置 1. 前两个频道固定订阅，不列出.
 */
class SubscribeListAdapter extends BaseAdapter {
    /**
     * Number of leading entries in activity.items that are never shown; every list position is
     * shifted by this amount.
     */
    static final int FIXED_ITEMS = 2;

    private final SubscribeActivity activity;
    private final LayoutInflater inflater;

    SubscribeListAdapter(SubscribeActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is clamped at 0, so a list with 1 item gives max(1 - 2, 0) = 0 rather than -1;
        // a null list also gives 0.
        return activity.items != null ? Math.max(activity.items.size() - FIXED_ITEMS, 0) : 0;
    }

    @Override
    public Object getItem(int position) {
        // List position 0 reads activity.items index 2, position 1 reads index 3, and so on.
        return activity.items.get(position + FIXED_ITEMS);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // New rows are inflated once and their child views cached in a ViewHolder tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subscribe_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.sub_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.sub_icon);
            holder.btn = (LinearLayout) convertView.findViewById(R.id.sub_btn);
            holder.add = (TextView) convertView.findViewById(R.id.sub_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PageGridItem item = (PageGridItem) getItem(position);
        holder.title.setText(item.getName());
        // A flag of 0 shows "+" (not subscribed); any other value shows "×".
        holder.add.setText(item.getIsSubscribed() == 0 ? "+" : "×");
        // The listener is set again on every bind, so a recycled row always toggles the item it
        // now shows.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 0 to 1 and any nonzero value to 0, refreshes the button text at once, and
                // sets result to 1 so the activity knows the subscriptions changed.
                item.setIsSubscribed(item.getIsSubscribed() == 0 ? 1 : 0);
                holder.add.setText(item.getIsSubscribed() == 0 ? "+" : "×");
                activity.result = 1;
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        ImageView icon;
        LinearLayout btn;
        TextView add;
    }
}
