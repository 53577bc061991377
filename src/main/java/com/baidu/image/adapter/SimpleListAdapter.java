/*
 * Base adapter that keeps a list of items and a single row layout. getView asks CommonViewHolder
 * for a holder for that layout, recycling the given view when it can, then lets the subclass fill
 * it in bindView. mode 0 copies the list passed in; mode 1 keeps the caller's list, so clear,
 * addAll and removeAt also change it.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本的list adapter，只需要提供input list
 *
 *
 * @param <T>
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    public Context context;
    protected LayoutInflater inflater;
    /**
     * Any mode other than 0 or 1 leaves items null.
     */
    protected int mode = 1; // 0:copy this  1:pointer
    protected List<T> items;
    /**
     * Every row of this adapter is inflated from this one layout resource.
     */
    protected final int layoutRes;

    public SimpleListAdapter(Context context, List<T> items, int layoutRes) {
        this(context, items, layoutRes, 1);
    }

    public SimpleListAdapter(Context context, List<T> items, int layoutRes,
            int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.mode = mode;
        this.layoutRes = layoutRes;
        // In mode 0 a null list becomes an empty copy; in mode 1 a null list stays null, which
        // getCount treats as zero items.
        if (this.mode == 0) {
            // 这里copy一下，防止传入过来的list被弄乱了
            this.items = new ArrayList<T>(items == null ? new ArrayList<T>()
                    : items);
        } else if (this.mode == 1) {
            this.items = items;
        }
    }

    /**
     * Fills the holder's views for one row; item is the result of getItem for that position.
     */
    public abstract void bindView(CommonViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the end give null.
        return position <= (items).size() - 1 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes first so bindView always writes into a view that belongs to this
        // layout; the holder's item view is what the list shows.
        CommonViewHolder holder = getViewHolder(position, convertView, parent);
        bindView(holder, getItem(position), position);
        return holder.getItemView();
    }

    private CommonViewHolder getViewHolder(int position, View convert,
            ViewGroup parent) {
        return CommonViewHolder.get(context, convert, parent, layoutRes,
                position);
    }

    /**
     * Under mode 1 this also empties the list the caller passed in.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }
}
