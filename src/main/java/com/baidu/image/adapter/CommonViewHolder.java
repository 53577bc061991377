/*
 * Generic holder for adapter rows: get either inflates a new row that tags itself with the holder,
 * or returns the holder from a recycled view's tag. findView caches child lookups by id, so each
 * id is searched in the view tree only on its first lookup, or again while that search keeps
 * returning null.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder {
    private final SparseArray<View> views;
    private View itemView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<View>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        // This relies on convertView having been made by this class, because its tag is cast to
        // CommonViewHolder.
        return (CommonViewHolder) convertView.getTag();
    }

    public <T extends View> T findView(final int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }
}
