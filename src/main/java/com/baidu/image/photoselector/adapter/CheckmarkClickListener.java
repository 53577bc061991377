/*
 * Handles a tap on a grid cell's checkmark by asking the adapter to toggle that cell's image, then
 * passes the same image to the adapter's callback, even when a full selection left the toggle with
 * no effect.
 */
package com.baidu.image.photoselector.adapter;

import android.view.View;

import com.baidu.image.framework.utils.Logger;

class CheckmarkClickListener implements View.OnClickListener {
	final ImageGridAdapter.ImageViewHolder holder;
    final ImageGridAdapter adapter;
	
	CheckmarkClickListener(ImageGridAdapter.ImageViewHolder holder, ImageGridAdapter adapter){
		this.holder = holder;
        this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.toggleSelection(holder.image, holder);
        if (adapter.callback != null) {
            adapter.callback.onImageClick(holder.image);
        } else {
            // Without a callback the selection still changes, but no listener hears of the tap;
            // only a log entry records it.
            Logger.errorToFile("ImageGridAdapter", "mGirdCallback is NULLLLL!");
        }
	}
}
