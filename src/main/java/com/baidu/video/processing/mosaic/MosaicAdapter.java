package com.baidu.video.processing.mosaic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.video.processing.R;

/**
 * A row of choices in the editor's panels, each shown by its picture or its name. The selected one
 * is marked; a tapped item goes to its own listener, with its position as the view's tag.
 */
public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.ItemHolder> {

    private final int[] icons;
    private final int[] names;
    private final View.OnClickListener[] listeners;
    private int selectedPosition = -1;

    /**
     * icons or names may be null; the other gives the count.
     */
    public MosaicAdapter(int[] icons, int[] names, View.OnClickListener[] listeners) {
        this.icons = icons;
        this.names = names;
        this.listeners = listeners;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return icons != null ? icons.length : names.length;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mosaic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TextView item = holder.item;
        if (icons != null) {
            item.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
        }
        if (names != null) {
            item.setText(names[position]);
        }
        item.setBackgroundResource(position == selectedPosition ? R.drawable.recyleview_selected_bg : 0);
        item.setTag(position);
        item.setOnClickListener(listeners[position]);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView item;

        ItemHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.mosaic_item);
        }
    }
}
