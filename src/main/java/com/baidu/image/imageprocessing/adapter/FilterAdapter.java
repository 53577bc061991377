/*
 * Shows FilterItem entries as rows. Each row has a preview image, a name taken from the filter
 * type's string resource, and a selection mark. Every row uses one layout. Each holder records the
 * position it was last bound to, so FilterClickListener can pass that position to
 * FilterListController.selectFilter. The list comes in through setItems and is read live during
 * binding, so later changes to it show up only in rows bound after the change.
 */
package com.baidu.image.imageprocessing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.controller.FilterListController;
import com.baidu.image.imageprocessing.model.FilterItem;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    private Context context;

    private LayoutInflater inflater;

    private List<FilterItem> items = new ArrayList<FilterItem>();

    /**
     * Package-private so FilterClickListener, in the same package, can reach the controller.
     */
    FilterListController listener;

    public FilterAdapter(Context context, FilterListController listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so visible rows change
     * only after the caller triggers a refresh.
     */
    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row type, so the viewType argument goes into the position parameter of
        // createFooterViewHolder, which never reads it.
        return createFooterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFooterViewHolder((FilterViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FilterViewHolder createFooterViewHolder(ViewGroup viewGroup, int position) {
        final View view = inflater.inflate(
                R.layout.imageselector_list_item_filter_footer, viewGroup, false);
        FilterViewHolder viewHolder = new FilterViewHolder(view);
        view.setTag(viewHolder);
        // The listener keeps the holder rather than a fixed index, so a click reads the position
        // the holder has after recycling.
        view.setOnClickListener(new FilterClickListener(this,viewHolder));
        return viewHolder;
    }

    public void bindFooterViewHolder(FilterViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            viewHolder.bind(position);
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        BIImageView image;

        TextView text;

        View selectedView;

        /**
         * Set on every bind and read by FilterClickListener when the row is tapped.
         */
        int position;

        FilterViewHolder(View footer) {
            super(footer);
            image = (BIImageView)footer.findViewById(
                    R.id.imageselector_list_item_filter_footer_image);
            text = (TextView)footer.findViewById(R.id.imageselector_list_item_filter_footer_text);
            selectedView = footer.findViewById(
                    R.id.imageselector_list_item_filter_footer_selelcted);
            footer.setTag(this);
        }

        void bind(int position) {
            this.position = position;
            FilterItem item = items.get(position);

            // INVISIBLE is used rather than GONE, so the row keeps the mark's space whether or not
            // it is selected.
            if (item.isSelected()) {
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.INVISIBLE);
            }

            text.setText(context.getResources().getString(item.getFilterType().getStringRes()));
            // The background colour from BgColorUtil depends only on the position and is set
            // before the image load starts.
            image.setBackgroundColor(BgColorUtil.getBgColor(context, position));
            ImageLoader.display("file://" + item.getSource(),
                    image, false,  ImageLoader.getPreviewSize());
        }
    }
}
