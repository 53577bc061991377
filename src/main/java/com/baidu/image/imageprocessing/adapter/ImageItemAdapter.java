/*
 * RecyclerView adapter for the header strip of chosen images, capped at maxCount. While there are
 * fewer than maxCount items, it appends one extra add-more cell after them; view type 0 marks that
 * cell and type 1 a real image. Taps on images go to HeaderFilterController.selectHeader with the
 * bound position, and a tap on the add-more cell goes to onAddMore.
 */
package com.baidu.image.imageprocessing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.controller.HeaderFilterController;
import com.baidu.image.imageprocessing.model.ImageItem;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageItemAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ImageItem> items = new ArrayList<ImageItem>();
    private LayoutInflater inflater;
    /**
     * Upper limit on images; once it is reached, the add-more cell disappears.
     */
    private int maxCount;
    HeaderFilterController listener;

    public ImageItemAdapter(Context c, HeaderFilterController l,
                            int itemMaxCount) {
        context = c;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        maxCount = itemMaxCount;
        listener = l;
    }

    /**
     * With maxCount 9, nine items count as full. A maxCount of 0 or less makes even an empty list
     * full, which leaves no add-more cell.
     */
    private boolean isFull() {
        return items.size() >= maxCount;
    }

    /**
     * Keeps the caller's list itself and redraws the whole strip, which also re-evaluates whether
     * the add-more cell is shown.
     */
    public void setItems(List<ImageItem> imgs) {
        items = imgs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // return 0 addmore, else 1
        return position >= items.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items with maxCount 9 give 4 cells, the fourth being add-more; 9 items give
        // exactly 9 cells.
        return isFull() ? items.size() : items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        return createImageItemViewHolder(arg0, arg1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        bindViewHolder((ImageItemViewHolder) arg0, arg1);
    }

    class ImageItemViewHolder extends RecyclerView.ViewHolder {

        BIImageView image;

        ImageView addMoreIcon;

        ImageView selectedIcon;

        int position;

        ImageItemViewHolder(View v) {
            super(v);
            image = (BIImageView) v.findViewById(R.id.image);
            addMoreIcon = (ImageView) v.findViewById(R.id.image_add_more);
            selectedIcon = (ImageView) v
                    .findViewById(R.id.imageselector_list_item_filter_header_selelcted);
        }

        void bind(int pos) {
            position = pos;

            // Index items.size() and beyond is the add-more slot, so the image list is never read
            // for it.
            if (ImageItemAdapter.this.getItemViewType(pos) == 0) {
                addMoreIcon.setVisibility(View.VISIBLE);
                image.setVisibility(View.INVISIBLE);
            } else {
                ImageItem item = items.get(pos);
                // A null entry is skipped without touching the views.
                if (item != null) {
                    if (item.selected) {
                        selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectedIcon.setVisibility(View.INVISIBLE);
                    }
                    image.setBackgroundColor(ColorUtil.getBackgroundColor(context,pos));
                    ImageLoaderFacade.displayImage("file://" + item.path,
                            image, false, ImageLoaderFacade.getLargeSize());
                }
            }
        }
    }

    public ImageItemViewHolder createImageItemViewHolder(ViewGroup arg0, int arg1) {

        ImageItemViewHolder holder;
        // Both branches inflate the same layout. They differ only in the click listener they
        // attach and in hiding the selection marker for the add-more cell.
        if (arg1 == 0) {
            View view = inflater.inflate(
                    R.layout.imageselector_list_item_image_header, arg0, false);
            holder = new ImageItemViewHolder(view);
            // hide the selected icon for add more icon
            holder.selectedIcon.setVisibility(View.INVISIBLE);

            // add addmore icon click listener
            view.setOnClickListener(new AddMoreClickListener(this));
            view.setTag(holder);
        } else {
            View view = inflater.inflate(
                    R.layout.imageselector_list_item_image_header, arg0, false);
            holder = new ImageItemViewHolder(view);
            view.setTag(holder);
            // The listener reads holder.position at click time, so a recycled holder reports its
            // latest binding.
            view.setOnClickListener(new ImageItemClickListener(this, holder));
        }
        return holder;
    }

    public void bindViewHolder(ImageItemViewHolder vh, int position) {
        if (vh != null) {
            vh.bind(position);
        }
    }
}
