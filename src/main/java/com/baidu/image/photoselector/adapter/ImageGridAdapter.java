/*
 * Backs a grid of selectable image thumbnails, optionally led by a camera cell at position 0 that
 * shifts every image index by one. Selection lives in selectedImages plus a separate counter that
 * caps additions at maxSelection. Taps on a checkmark reach toggleSelection through
 * CheckmarkClickListener, which then notifies the ImageClickListener. Cells become square once
 * setImageSize runs, and thumbnails load only when a size is set and the cell shows a different
 * image than before.
 */
package com.baidu.image.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.photoselector.R;
import com.baidu.image.photoselector.bean.SelectorImage;
import com.baidu.image.photoselector.util.ItemColors;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	private ArrayList<SelectorImage> images = new ArrayList<SelectorImage>();
	private ArrayList<SelectorImage> selectedImages = new ArrayList<SelectorImage>();

	private Context context;
	private LayoutInflater inflater;
	private AbsListView.LayoutParams itemLayoutParams;
	private int imageSize;

	private boolean showCamera = true;
	private boolean showCheckmark = true;
	/**
	 * Kept alongside selectedImages rather than read from its size; toggleSelection moves both
	 * together.
	 */
	private int selectedCount = 0;
	private int maxSelection;

	/**
	 * Package-visible so CheckmarkClickListener can call it after a toggle.
	 */
	ImageClickListener callback;

	public interface ImageClickListener {
		void onImageClick(SelectorImage image);
	}

	public ImageGridAdapter(Context context, boolean showCamera,
			int maxSelection) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showCamera = showCamera;
		this.maxSelection = maxSelection;

		// Cells fill their parent until setImageSize gives them a fixed square size.
		itemLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
	}

	public void setShowCheckmark(boolean s) {
		// No redraw here; the new value applies as cells next bind.
		showCheckmark = s;
	}

	public void setShowCamera(boolean s) {
		if (showCamera == s)
			return;

		showCamera = s;
		notifyDataSetChanged();
	}

	public boolean isShowCamera() {
		return showCamera;
	}

	final void toggleSelection(SelectorImage img, ImageViewHolder holder) {
		if (selectedImages.contains(img)) {
			selectedImages.remove(img);
			selectedCount--;
			// updateCheckmark flips the cell's current state instead of reading it from the list,
			// so the cell must be showing this image.
			updateCheckmark(holder);
		} else {
            // When full, the tap adds nothing: with maxSelection 9 and 9 chosen, a tenth tap
            // leaves the list, counter and checkmark unchanged.
            if (isSelectionFull()) {
            } else {
                // 添加
                selectedImages.add(img);
                selectedCount++;
                updateCheckmark(holder);
            }
		}
	}

	private boolean isSelectionFull() {
		// Uses >=, so a maxSelection of 0 or less blocks every addition.
		return selectedCount >= maxSelection;
	}

	public void setSelectedImages(ArrayList<SelectorImage> selectedImg) {
		// The counter takes the size of the given list, counted before the filter below.
		selectedCount = selectedImg.size();

		if(selectedImages!=null)
			selectedImages.clear();

		for (SelectorImage img : selectedImg) {
			// Keeps only non-null images already in images, so setImages must come first;
			// setImages also clears the selection.
			if (img != null && images.contains(img))
				selectedImages.add(img);
		}
		notifyDataSetChanged();
	}

	public ArrayList<SelectorImage> getImages(){
		return images;
	}

	public void setImages(ArrayList<SelectorImage> images) {
        // A new image list drops every selection; a non-empty list is held by reference.
        selectedImages.clear();
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images.clear();
        }
		notifyDataSetChanged();
	}

	public void setImageSize(int size) {
		if(imageSize == size)
			return;
		
		imageSize = size;
		// Equal width and height make each cell square.
		itemLayoutParams = new AbsListView.LayoutParams(imageSize, imageSize);
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the camera cell, type 1 an image cell, matching getViewTypeCount.
		return (showCamera && position == 0) ? 0 : 1;
	}

	@Override
	public int getCount() {
		return showCamera ? images.size() + 1 : images.size();
	}

	@Override
	public Object getItem(int i) {
		return getImage(i);
	}

	public SelectorImage getImage(int i) {
		if (showCamera) {
			// With the camera shown, position 3 returns images[2] and position 0 returns null.
			return i == 0 ? null : images.get(i - 1);
		} else {
			return images.get(i);
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	private void updateCheckmark(ImageViewHolder holder) {
		if (holder.checkmark.isSelected()) {
			holder.checkmark.setSelected(false);
		} else {
			holder.checkmark.setSelected(true);
		}
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		
		int type = getItemViewType(i);
		if (type == 0) {
			// The camera cell is inflated anew each time and tagged null, so the image branch can
			// tell it apart when it comes back recycled.
			view = inflater.inflate(R.layout.imageselector_list_item_camera,
					viewGroup, false);
			view.setTag(null);
		} else if (type == 1) {
			ImageViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.imageselector_list_item_image,
						viewGroup, false);
				holder = new ImageViewHolder(view);
			} else {
				holder = (ImageViewHolder) view.getTag();
				// A recycled camera view has no holder, so a fresh image cell replaces it.
				if (holder == null) {
					view = inflater.inflate(
							R.layout.imageselector_list_item_image, viewGroup,
							false);
					holder = new ImageViewHolder(view);
				}
			}
			if (holder != null) {
				holder.bind(i);
			}
			view.setTag(holder);
		}
		
		// Params are replaced only when the height differs from imageSize, so cells already sized
		// keep theirs.
		if (((AbsListView.LayoutParams) view.getLayoutParams()).height != imageSize) {
            view.setLayoutParams(itemLayoutParams);
        }

		return view;
	}

	class ImageViewHolder {
		BIImageView thumbnail;
		ImageView checkmark;
		SelectorImage image;

		ImageViewHolder(View view) {
			thumbnail = (BIImageView) view.findViewById(R.id.image);
			checkmark = (ImageView) view.findViewById(R.id.checkmark);
			checkmark
					.setOnClickListener(new CheckmarkClickListener(this, ImageGridAdapter.this));
			view.setTag(this);
		}

		void bind(int i) {
			SelectorImage item = getImage(i);
			// Null means the camera slot, which has nothing to bind.
			if (item == null)
				return;

			// skip reloading when the same image is already displayed
			boolean isBind = image!=null && image.path!=null && item.path!=null &&
					image.path.equals(item.path) && thumbnail.getDrawable()!=null? false : true;

			image = item;

			// The checkmark is updated before the early return below, so selection changes show
			// even when the thumbnail is not reloaded.
			if (showCheckmark) {
				checkmark.setVisibility(View.VISIBLE);

				if (selectedImages.size() > 0
						&& selectedImages.contains(item)) {
					checkmark.setSelected(true);
				} else {
					checkmark.setSelected(false);
				}
			} else {
				checkmark.setVisibility(View.GONE);
			}
			
			// No load happens before a cell size is set, or when the cell already shows this
			// image.
			if(imageSize <= 0 || !isBind)
				return;

            thumbnail.setBackgroundColor(ItemColors.getBackgroundColor
            		(context, i));
		    // Clearing first keeps a recycled cell from showing its old picture while the new one
		    // loads.
		    thumbnail.setImageDrawable(null);
            ImageLoader.display("file://" + item.path, thumbnail, false,
                    ImageLoader.getThumbnailSize());

		}
	}

	public void setOnImageClickListener(ImageClickListener callback) {
		this.callback = callback;
	}

}
