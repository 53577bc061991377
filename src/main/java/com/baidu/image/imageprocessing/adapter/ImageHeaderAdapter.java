/*
 * Shows image thumbnails for a HeaderListController. While fewer than maxCount images are present,
 * one add-more tile follows them. getItemViewType returns 1 for real items and 0 for the slot past
 * the end of the list. That type decides which click listener a new holder gets and how bind fills
 * it. A tap on a thumbnail calls selectHeader with the bound position, and a tap on the add tile
 * calls onAddMoreClick.
 */
package com.baidu.image.imageprocessing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.imageprocessing.R;
import com.baidu.image.imageprocessing.controller.HeaderListController;
import com.baidu.image.imageprocessing.model.ItemData;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageHeaderAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<ItemData> items = new ArrayList<ItemData>();

    private LayoutInflater inflater;

    /**
     * Upper limit on thumbnails; once the list reaches it, getItemCount drops the add tile.
     */
    private int maxCount;

    /**
     * Package-private so AddImageClickListener and ImageClickListener can call the controller
     * directly.
     */
    HeaderListController listener;

    public ImageHeaderAdapter(Context context, HeaderListController listener, int maxCount) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.maxCount = maxCount;
        this.listener = listener;
    }

    private boolean isFull() {
        // With maxCount 9, a list of 9 or more items counts as full.
        return items.size() >= maxCount;
    }

    public void setItems(List<ItemData> items) {
        // A full refresh also re-evaluates whether the add tile is shown, because getItemCount
        // depends on the list size.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list is the add tile; with 3 items, position 3
        // returns 0 and positions 0 to 2 return 1.
        return position >= items.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second parameter is actually the view type from getItemViewType, so
        // createHeaderViewHolder sees 0 for the add tile.
        return createHeaderViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((ImageHeaderViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        int result = 0;
        // With maxCount 5, 4 items give 5 rows with the last one as the add tile, while 5 items
        // give 5 rows and no add tile.
        if (isFull()) {
            result = items.size();
        } else {
            result = items.size() + 1;
        }
        return result;
    }

    public ImageHeaderViewHolder createHeaderViewHolder(ViewGroup viewGroup, int position) {
        ImageHeaderViewHolder viewHolder;
        // Both branches inflate the same layout. The add tile hides its selection mark here once,
        // because bind never touches that mark for type 0.
        if (position == 0) {
            final View view = inflater.inflate(R.layout.imageselector_list_item_image_header,
                    viewGroup, false);
            viewHolder = new ImageHeaderViewHolder(view);
            viewHolder.selectedMark.setVisibility(View.INVISIBLE);

            view.setOnClickListener(new AddImageClickListener(this));
            view.setTag(viewHolder);
        } else {
            final View view = inflater.inflate(R.layout.imageselector_list_item_image_header,
                    viewGroup, false);
            viewHolder = new ImageHeaderViewHolder(view);
            view.setTag(viewHolder);
            // The listener keeps the holder so a click reads the holder's current position, even
            // after it has been rebound to another row.
            view.setOnClickListener(new ImageClickListener(this, viewHolder));
        }
        return viewHolder;
    }

    public void bindHeaderViewHolder(ImageHeaderViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    class ImageHeaderViewHolder extends RecyclerView.ViewHolder {
        BIImageView image;

        ImageView addImage;

        ImageView selectedMark;

        int position;

        ImageHeaderViewHolder(View view) {
            super(view);
            image = (BIImageView)view.findViewById(R.id.image);
            addImage = (ImageView)view.findViewById(R.id.image_add_more);
            selectedMark = (ImageView)
                    view.findViewById(R.id.imageselector_list_item_filter_header_selelcted);
        }

        void bind(final int position) {
            // Stored for ImageClickListener, which reads it at click time.
            this.position = position;
            if (ImageHeaderAdapter.this.getItemViewType(position) == 0) {
                addImage.setVisibility(View.VISIBLE);
                image.setVisibility(View.INVISIBLE);
            } else {
                ItemData data = items.get(position);
                // A null entry returns early, leaving the views as they were from the previous
                // bind.
                if (data == null) {
                    return;
                }

                // The entry's enabled flag drives the selection mark.
                if (data.enabled) {
                    selectedMark.setVisibility(View.VISIBLE);
                } else {
                    selectedMark.setVisibility(View.INVISIBLE);
                }
                image.setBackgroundColor(BgColorUtil.getBgColor(context, position));
                ImageLoader.display("file://" + data.description, image, false,
                        ImageLoader.getPreviewSize());

            }
        }

    }
}
