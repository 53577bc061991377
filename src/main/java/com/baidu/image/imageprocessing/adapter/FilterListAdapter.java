/*
 * RecyclerView adapter for the footer row of filters. Each created holder gets a
 * FilterItemClickListener, which reports the holder's bound position to the
 * FooterFilterController. Binding shows the selected marker, the filter's localized name, a
 * placeholder color chosen by position, and the filter's preview loaded from a local file path.
 */
package com.baidu.image.imageprocessing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.controller.FooterFilterController;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FilterItem> filters = new ArrayList<FilterItem>();
    private LayoutInflater inflater;
    /**
     * Package-visible so that FilterItemClickListener can reach the controller through the
     * adapter.
     */
    FooterFilterController listener;

    public FilterListAdapter(Context c, FooterFilterController l) {
        context = c;
        listener = l;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given list itself, not a copy, and sends no change notification, so the caller
     * must notify the adapter afterwards.
     */
    public void setFilters(List<FilterItem> i) {
        filters = i;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        return createFilterViewHolder(arg0, arg1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindFilterViewHolder((FilterViewHolder) arg0, arg1);
    }

    /**
     * Holds one filter cell's views and remembers the position it was last bound to; the click
     * listener reads that position.
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {

        BIImageView image;

        TextView nameText;

        View selectedIcon;

        int position;

        FilterViewHolder(View v) {
            super(v);
            image = (BIImageView) v
                    .findViewById(R.id.imageselector_list_item_filter_footer_image);
            nameText = (TextView) v
                    .findViewById(R.id.imageselector_list_item_filter_footer_text);
            selectedIcon = v
                    .findViewById(R.id.imageselector_list_item_filter_footer_selelcted);
            v.setTag(this);
        }

        void bind(int pos) {
            position = pos;
            FilterItem f = filters.get(pos);
            // INVISIBLE rather than GONE keeps the marker's space, so the cell layout doesn't
            // shift when the selection changes.
            if (f.isSelected()) {
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                selectedIcon.setVisibility(View.INVISIBLE);
            }
            nameText.setText(context.getResources().getString(
                    f.getFilterType().getStringRes()));
            // The position-based color acts as a placeholder until the preview image loads.
            image.setBackgroundColor(ColorUtil.getBackgroundColor(context, pos));

            ImageLoaderFacade.displayImage("file://" + f.getSource(),
                    image, false, ImageLoaderFacade.getLargeSize());
        }
    }

    /**
     * The view type argument is ignored; every cell uses the same footer layout and click
     * listener.
     */
    public FilterViewHolder createFilterViewHolder(ViewGroup arg0, int arg1) {

        View view = inflater.inflate(
                R.layout.imageselector_list_item_filter_footer, arg0, false);
        FilterViewHolder holder = new FilterViewHolder(view);
        view.setTag(holder);
        view.setOnClickListener(new FilterItemClickListener(this, holder));
        return holder;
    }

    public void bindFilterViewHolder(FilterViewHolder vh, int position) {
        if (vh != null) {
            vh.bind(position);
        }
    }
}
