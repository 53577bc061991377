/*
 * Base adapter for single-layout lists: subclasses supply only bindItem, while getView gets a
 * recycled or new CommonViewHolder for layoutId and passes it the item at that position. The mode
 * chosen at construction decides whether items is a private copy (0) or the caller's own list (1).
 * Every mutator changes items and then calls notifyDataSetChanged, so in mode 1 the caller's list
 * changes too. getItems returns that same live list.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    /**
     * Backing list. It is null when mode is neither 0 nor 1, and getCount then reports 0.
     */
    protected List<T> items;
    protected LayoutInflater inflater;
    /**
     * Copy mode, kept so subclasses can tell whether items belongs to the caller.
     */
    protected int mode;
    /**
     * Single layout inflated for every row. It is passed to CommonViewHolder.get on each getView.
     */
    protected final int layoutId;

    /**
     * Defaults to mode 1, so the adapter works on the caller's list directly.
     */
    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this(context, items, layoutId, 1);
    }

    // mode 0 keeps a copy of the given list, mode 1 uses the given list itself
    public BaseListAdapter(Context context, List<T> items, int layoutId, int mode) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.mode = mode;
        this.layoutId = layoutId;
        // Mode 0 turns a null list into an empty one, so mutators work at once. Mode 1 keeps a
        // null list as null.
        if (this.mode == 0) {
            if (items == null) {
                this.items = new ArrayList<T>();
            } else {
                this.items = new ArrayList<T>(items);
            }
        } else if (this.mode == 1) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions past the end give null instead of an exception. With 3 items, position 3 gives
        // null.
        return position <= items.size() - 1 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Hook for subclasses. It must fill every view in the holder on each call, because the holder
     * may carry state from an earlier row.
     */
    public abstract void bindItem(CommonViewHolder holder, T item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is fetched before binding. getItem may pass null to bindItem when the
        // position is beyond the list.
        CommonViewHolder holder = getHolder(position, convertView, parent);
        bindItem(holder, getItem(position), position);
        return holder.getItemView();
    }

    private CommonViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(context, convertView, parent, this.layoutId, position);
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * List.addAll(index, ...) requires 0 <= position <= size.
     */
    public void addAllAt(int position, List<T> items) {
        this.items.addAll(position, items);
        notifyDataSetChanged();
    }

    public void insert(int position, T item) {
        this.items.add(position, item);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item by equals. It does nothing if no element matches,
     * but the adapter is notified anyway.
     */
    public void remove(T item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return this.items;
    }
}
