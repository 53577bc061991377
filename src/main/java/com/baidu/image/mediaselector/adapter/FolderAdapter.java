/*
 * Backs the folder picker list: position 0 is a synthetic "all" row that sums every folder's media
 * count and shows the first folder's cover, and each later position i shows folders[i-1].
 * setFolders swaps the data and refreshes, getView builds or reuses a FolderViewHolder per row,
 * and the holder's bind fills real folder rows. The field selectedPosition marks the highlighted
 * row with an indicator, and mediaType picks video wording (2) or image wording (any other value)
 * for every row's labels.
 */
package com.baidu.image.mediaselector.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.mediaselector.R;
import com.baidu.image.mediaselector.bean.SelectorFolder;
import com.baidu.image.mediaselector.util.BgColorUtil;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SelectorFolder> folders = new ArrayList<SelectorFolder>();
    private int selectedPosition = 0;
    /**
     * 2 selects video strings for names and counts; any other value uses image strings.
     */
    private int mediaType = 1;

    public FolderAdapter(Context context, int mediaType) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mediaType = mediaType;
    }

    /**
     * A non-empty list is kept by reference, not copied; a null or empty argument empties the list
     * currently held, leaving only the "all" row.
     */
    public void setFolders(ArrayList<SelectorFolder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the "all" entry, so the count is at least 1 even with no folders.
        return folders.size() + 1;
    }

    /**
     * Maps list positions to folders by shifting one; for example, position 2 returns
     * folders.get(1), and position 0 returns null because it is the "all" row.
     */
    public SelectorFolder getFolder(int i) {
        if (i == 0)
            return null;
        return folders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.mediaselector_list_item_folder,
                    viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            // Reused rows carry their holder as the tag; the constructor and the setTag below both
            // store it.
            holder = (FolderViewHolder) view.getTag();
        }
        if (holder == null)
            return view;

        // The "all" row's count is the sum over folders, e.g. folders holding 3 and 5 items show 8
        // followed by the unit string.
        if (i == 0) {
            if (mediaType == 2) {
                holder.name.setText(context
                        .getString(R.string.imageselector_video_folder_all));
                holder.count.setText(countTotalMedia()
                        + context.getString(R.string.imageselector_video_num_duan));
            } else {
                holder.name.setText(context
                        .getString(R.string.imageselector_image_folder_all));
                holder.count.setText(countTotalMedia()
                        + context.getString(R.string.imageselector_image_num_zhang));
            }
            // The "all" row borrows the first folder's cover, so nothing is loaded when there are
            // no folders.
            if (folders.size() > 0) {
                ImageLoaderFacade.displayImage(
                        "file://" + folders.get(0).cover.path, holder.cover, ImageLoaderFacade.getThumbSize());
            }
        } else {
            holder.bind(i);
        }

        view.setTag(holder);

        // Both branches run on every call because a recycled row may still show the indicator from
        // its previous position.
        if (selectedPosition == i) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Adds up mediaList sizes across all folders; it returns 0 for an empty list.
     */
    private int countTotalMedia() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (SelectorFolder folder : folders) {
                count += folder.mediaList.size();
            }
        }
        return count;
    }

    /**
     * Refreshes only on a real change, so re-selecting the current row costs no redraw.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class FolderViewHolder {

        BIImageView cover;
        TextView name;
        TextView count;
        ImageView indicator;

        /**
         * Remembers the folder last bound, so bind can tell when a reused row already shows it.
         */
        SelectorFolder folder;

        FolderViewHolder(View rootView) {
            cover = (BIImageView) rootView.findViewById(R.id.cover);
            name = (TextView) rootView.findViewById(R.id.name);
            count = (TextView) rootView.findViewById(R.id.size);
            indicator = (ImageView) rootView.findViewById(R.id.indicator);
            rootView.setTag(this);

        }

        void bind(int position) {
            // Only called for positions 1 and up, so folder is never the null from the "all" row
            // here.
            SelectorFolder folder = getFolder(position);
            boolean needUpdate = true;
            // Rebinding is skipped when the row already shows this same folder object with the same
            // name, so a recycled row does not reload its cover.
            if (!TextUtils.isEmpty(name.getText()) && folder != null
                    && !TextUtils.isEmpty(folder.name)) {
                if (name.getText().toString().equals(folder.name) && folder == this.folder) {
                    needUpdate = false;
                }
            }
            // Stored before the update check finishes, so the next bind compares against this
            // folder.
            this.folder = folder;
            if (needUpdate) {
                name.setText(folder.name);
                if (mediaType == 2) {
                    count.setText(folder.mediaList.size()
                            + context.getString(R.string.imageselector_video_num_duan));
                } else {
                    count.setText(folder.mediaList.size()
                            + context.getString(R.string.imageselector_image_num_zhang));
                }
                // The background colour depends on the position, so it shows behind the cover
                // while the image loads.
                cover.setBackgroundColor(BgColorUtil.getBgColor(context, position));
                // 加载图片
                ImageLoaderFacade.displayImage("file://" + folder.cover.path,
                        cover, ImageLoaderFacade.getThumbSize());
            }

        }

    }

}
