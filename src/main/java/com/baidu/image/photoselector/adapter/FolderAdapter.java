/*
 * Feeds photo folders to a list view, with an extra first row that stands for all pictures. Row 0
 * shows the summed image count of every folder and the first folder's cover, while row i maps to
 * folder i-1 through getFolder. The row at selectedPosition shows its indicator and every other
 * row hides it. Replacing the folders or changing the selection redraws the list.
 */
package com.baidu.image.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.photoselector.R;
import com.baidu.image.photoselector.bean.SelectorFolder;
import com.baidu.image.photoselector.util.ItemColors;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int coverSize;
	private ArrayList<SelectorFolder> folders =
		new ArrayList<SelectorFolder>();
	/**
	 * Starts on row 0, the all-pictures row.
	 */
	private int selectedPosition = 0;

	public FolderAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		coverSize = this.context.getResources().getDimensionPixelOffset(
				R.dimen.imageselector_folder_cover_size);
	}

	public void setFolders(ArrayList<SelectorFolder> folders) {
        // A non-empty list is held by reference, so later edits by the caller show after the next
        // redraw; null or empty empties the list held so far instead.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One more than the folder count for the all-pictures row: 3 folders give 4 rows, and no
		// folders still give 1.
		return folders.size() + 1;
	}

	@Override
	public Object getItem(int i) {
		return getFolder(i);
	}

	/**
	 * get folder item
	 * 
	 * @return null if position equals 0
	 */
	public SelectorFolder getFolder(int i) {
		if (i == 0) {
			return null;
		} else {
			// Shifts past the all-pictures row, so position 2 returns folders[1].
			return folders.get(i - 1);
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		FolderViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.imageselector_list_item_folder,
					viewGroup, false);
			holder = new FolderViewHolder(view);
		} else {
			// The tag was set to the holder in the FolderViewHolder constructor, so a recycled row
			// already carries its holder.
			holder = (FolderViewHolder) view.getTag();
		}
		if (holder != null) {
		    if (i == 0) {
                holder.name.setText(context.getString(R.string.imageselector_all_pictures));
                // The text is the count followed by the unit string, so 12 images across all
                // folders show "12" plus that unit.
                holder.size.setText(getTotalImageCount() + context.getString(R.string.imageselector_image_num_zhang));
                if (folders.size() > 0) {
                    // The all-pictures row borrows the first folder's cover, and loads one only
                    // when at least one folder exists.
                    ImageLoader.display("file://" + folders.get(0).cover.path,
                            holder.cover, ImageLoader.getThumbnailSize());
                }
            } else {
                holder.bind(i);
            }
			
			view.setTag(holder);

			// The indicator is set on every bind, so a recycled row never keeps the mark of the
			// row it showed before.
			if (selectedPosition == i) {
				holder.indicator.setVisibility(View.VISIBLE);
			} else {
				holder.indicator.setVisibility(View.GONE);
			}

		}
		return view;
	}

	private int getTotalImageCount() {
		int result = 0;
        if (folders != null && folders.size() > 0) {
            for (SelectorFolder folder : folders) {
                // Sums across folders, so 2 folders of 5 and 7 images give 12.
                result += folder.images.size();
            }
        }
		return result;
	}

	public void setSelectedPosition(int i) {
		// Skips the redraw when the same row is picked again.
		if (selectedPosition != i) {
			selectedPosition = i;
			notifyDataSetChanged();
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	class FolderViewHolder {
		BIImageView cover;
		TextView name;
		TextView size;
		ImageView indicator;

		SelectorFolder folder;

		FolderViewHolder(View view) {
			cover = (BIImageView) view.findViewById(R.id.cover);
			name = (TextView) view.findViewById(R.id.name);
			size = (TextView) view.findViewById(R.id.size);
			indicator = (ImageView) view.findViewById(R.id.indicator);
			// Storing the holder as the tag lets getView reuse it when the row is recycled.
			view.setTag(this);
		}

	    void bind(int i) {
            SelectorFolder item = getFolder(i);

            // always rebind, since a folder's name alone does not identify its count and cover
            boolean isBind = item != null;
            // Row 0 yields null here, which clears the stored folder and leaves the views
            // unchanged.
            folder = item;
            if (isBind) {
                name.setText(item.name);
                size.setText(item.images.size() + context.getString(R.string.imageselector_image_num_zhang));

                // The placeholder color follows the row position, cycling through the color array.
                cover.setBackgroundColor(ItemColors.getBackgroundColor(context, i));
                ImageLoader.display("file://" + item.cover.path, cover,
                        ImageLoader.getThumbnailSize());
            }
        }
	}

}
