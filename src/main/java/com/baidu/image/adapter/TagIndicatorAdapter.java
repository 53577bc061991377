/*
 * Shows a row of tag titles as indicators, drawing the selected one with the selected text size in
 * red and the others with the normal size and color. The selection is a static index shared by
 * every instance of the adapter. Tapping an indicator sets that index to the holder's last bound
 * position, and the new look appears only when bindItem runs for each item again.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.utils.DensityUtil;

import java.util.List;

public class TagIndicatorAdapter extends RecyclerView.Adapter {

    private List<String> titles;
    private Context context;
    /**
     * Static, so every adapter instance in the process shares one selection; it starts at 0, the
     * first title.
     */
    private static int selectedIndex = 0;
    private static TagIndicatorAdapter instance = new TagIndicatorAdapter();

    public TagIndicatorAdapter() {
    }

    public TagIndicatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIndicatorHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((IndicatorViewHolder)holder, position);
    }

    public IndicatorViewHolder createIndicatorHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item's root element are
        // not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_indicator_layout, null);
        return new IndicatorViewHolder(view);
    }

    public void bindItem(IndicatorViewHolder holder, int position) {
        if (titles != null) {
            if (selectedIndex == position) {
                // The dimensions are read in pixels, while setTextSize(float) takes sp, so pxToSp
                // converts them first.
                holder.indicatorText.setTextSize(DensityUtil.pxToSp(
                        context,context.getResources().getDimension(R.dimen.indicator_txt_selected_size)));
                holder.indicatorText.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.indicatorText.setTextSize(DensityUtil.pxToSp(
                        context,context.getResources().getDimension(R.dimen.indicator_txt_normal_size)));
                holder.indicatorText.setTextColor(context.getResources().getColor(R.color.menu_cancle_text_color));
            }
            // The holder keeps the bound position so a click can report which indicator was
            // tapped.
            holder.setPosition(position);
            holder.indicatorText.setText(titles.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }


    public static class IndicatorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView indicatorText;
        private int position = 0;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            indicatorText = ((TextView)itemView.findViewById(R.id.indicator_txt));
            indicatorText.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only writes the shared index; nothing here asks the adapter to rebind, so visible
            // items keep their current style until they are bound again.
            selectedIndex = position;
        }
    }
}
