/*
 * Lists one thumbnail per filter for a single source picture and marks the chosen filter.
 * updateImages copies the current picture's id and path into every Image item and flags the item
 * whose filter matches. It then asks FilterFileHelper to prepare each filtered file and redraws
 * every row. Binding shows the filtered file once it has content, or the source picture otherwise,
 * and records the selected row in selectedIndex. Row clicks go to FilterFooterClickListener, which
 * is given the adapter and the holder, and the hosting Context receives footer events if it
 * implements FilterFooterListener.
 */
package com.baidu.image.photoselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.photoselector.R;
import com.baidu.image.photoselector.bean.Image;
import com.baidu.image.photoselector.filter.FilterFileHelper;
import com.baidu.image.widget.BIImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilterFooterAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private int currentPosition;

    FilterFooterListener listener;
    com.baidu.image.photoselector.bean.FilterItem callback = null;
    /**
     * The value -1 means no row is selected. Both bind and selectItem update it.
     */
    int selectedIndex = -1;

    List<Image> images = new ArrayList<Image>();

    public FilterFooterAdapter(Context context) {
        super();

        this.context = context;
        if (context instanceof FilterFooterListener) {
            listener = (FilterFooterListener) context;
        }

        inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateImages(List<Image> images, Image currentImage) {
        // A null or empty list is ignored, which keeps the old items and selection and leaves
        // currentImage unapplied.
        if (images == null || images.size() == 0)  {
            return;
        }

        this.images = images;
        applySelection(currentImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return inflateViewHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public  int getItemViewType(int position) {
        // There is only view type 0, so every holder can be cast to ImageViewHolder in
        // onBindViewHolder.
        return 0;
    }

    public ImageViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
        View itemLayoutView = inflater.inflate(R.layout.imageselector_list_item_filter_footer,  viewGroup, false);
        ImageViewHolder viewHolder = new ImageViewHolder(itemLayoutView);
        itemLayoutView.setTag(viewHolder);
        itemLayoutView.setOnClickListener(new FilterFooterClickListener(this, viewHolder));
        return viewHolder;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void bindViewHolder(ImageViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        holder.bind(position);
    }

    // Clear selection state of images.
    final void clearSelection() {
        for (Image image : this.images) {
            image.selected = false;
        }
    }

    // Refresh the previously selected item, and then select the specified item.
    final void selectItem(int index) {
        // The old row is redrawn only if its index is still valid, which excludes the starting -1.
        // It loses its mark only if clearSelection has already reset its flag.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.images.size()) {
            notifyItemChanged(this.selectedIndex);
        }
        this.selectedIndex = index;
        // index must be between 0 and size - 1, or get throws IndexOutOfBoundsException after
        // selectedIndex has already been changed.
        this.images.get(this.selectedIndex).selected = true;
        notifyItemChanged(this.selectedIndex);
    }

 class ImageViewHolder extends RecyclerView.ViewHolder {
     BIImageView imageView;
     TextView textView;
     View selectedView;
     int position;
     Image image;

     ImageViewHolder(View v) {
         super(v);
         imageView = (BIImageView) v.findViewById(R.id.imageselector_list_item_filter_footer_image);
         textView = (TextView) v.findViewById(R.id.imageselector_list_item_filter_footer_text);
         selectedView = (View) v.findViewById(R.id.imageselector_list_item_filter_footer_selelcted);
         v.setTag(this);
     }

     void bind(int position) {
         this.position = position;
         Image image = images.get(position);
         if (image.selected) {
             selectedView.setVisibility(View.VISIBLE);
             // If several items are flagged, selectedIndex ends up at whichever flagged row was
             // bound last.
             selectedIndex = position;
         } else {
             selectedView.setVisibility(View.INVISIBLE);
         }

         textView.setText(context.getResources().getString(image.filter.getNameRes()));
         File imgfile = FilterFileHelper.getFilteredFile(image.path, image.filter);
         // File.length is 0 for a missing file as well as an empty one, so both cases fall back to
         // the source picture.
         if (imgfile != null && imgfile.length() > 0) {
             com.baidu.image.framework.imageloader.ImageLoader.display("file://" + imgfile.getAbsolutePath(), imageView, false);
         } else {
             com.baidu.image.framework.imageloader.ImageLoader.display("file://" + image.path, imageView, false);
         }
         this.image = image;
     }
 }

    // Copy the given image's source to every item and select the item with the same filter.
    private void applySelection(Image image) {
        clearSelection();
        for (Image img : images) {
            // Every item ends with the same id and path and differs only in its filter. Filters
            // are compared with ==, so only the same filter object counts as a match, and if none
            // matches, no row is selected.
            img.id = image.id;
            img.path = image.path;
            if (img.filter == image.filter) {
                img.selected = true;
            }
        }
        for (Image img : images) {
            // Preparation runs after the first loop, so each call already sees the new path.
            FilterFileHelper.prepareFilteredFile(img.path, img.filter);
        }
        // Every item changed, so all rows are redrawn.
        notifyDataSetChanged();
    }

    /**
     * This holds a FilterFooterCallback bound to this adapter, created while the adapter is being
     * constructed.
     */
    private DataLoadListener observer = new FilterFooterCallback(this);
}
