/*
 * Backs a DragGrid with a list of items, each shown as one text cell of the item layout. It tracks
 * one current position whose cell is marked selected. exchange moves an item and shifts that
 * position so it stays on the same item. The list given to the constructor is held and changed in
 * place by removeItem and exchange.
 */
package com.baidu.image.widget.draggrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;

import java.util.List;

/**
 * Items of a DragGrid, one text cell each; the cell at the current position is shown selected.
 */
public class DragGridAdapter<T> extends BaseAdapter {
    private LayoutInflater inflater;
    private List<T> channels;
    /**
     * -1 means no cell is selected.
     */
    private int currentPosition = -1;

    public DragGridAdapter(Context context, List<T> list) {
        inflater = LayoutInflater.from(context);
        channels = list;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    public List<T> getChannels() {
        return channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public T getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_drag_grid, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.drag_item_text);
        textView.setSelected(position == currentPosition);
        bindView(textView, getItem(position));
        return convertView;
    }

    /**
     * Subclasses can override this to bind their own text; the default shows String.valueOf, so a
     * null item shows as null.
     */
    protected void bindView(TextView rightTextView, T item) {
        rightTextView.setText(String.valueOf(item));
    }

    public void removeItem(int position) {
        channels.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Moves an item from one cell to another; the current item stays selected wherever it goes.
     */
    public void exchange(int from, int to) {
        // Remove then insert: removing at from shifts later items left, so to ends up as the moved
        // item's index; [A,B,C,D] with exchange(0,2) becomes [B,C,A,D].
        channels.add(to, channels.remove(from));
        if (currentPosition == from) {
            currentPosition = to;
        } else if (from < currentPosition && currentPosition <= to) {
            currentPosition--;
        } else if (to <= currentPosition && currentPosition < from) {
            currentPosition++;
        }
        notifyDataSetChanged();
    }
}
