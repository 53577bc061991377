/*
 * Backs the media selection grid: an optional first cell opens the camera or recorder, and every
 * other cell shows one image or video from items, offset by one when that cell is shown. Taps on a
 * cell's checkmark go through CheckClickListener into toggleSelection, which updates selectedItems
 * and selectedCount up to maxSelectCount and flips the checkmark in place. MediaViewHolder.bind
 * reads the same selection and the thumbSize to draw each cell. setItems clears the selection, so
 * setSelectedItems must come after it, because it keeps only media present in items.
 */
package com.baidu.image.mediaselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.imageloader.ImageLoaderFacade;
import com.baidu.image.mediaselector.R;
import com.baidu.image.mediaselector.bean.SelectorMediaBase;
import com.baidu.image.mediaselector.bean.SelectorVideo;
import com.baidu.image.mediaselector.util.BgColorUtil;
import com.baidu.image.utils.DurationUtil;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;

public class MediaGridAdapter extends BaseAdapter {

    /**
     * Package-visible so CheckClickListener can log under the same tag.
     */
    static final String TAG = MediaGridAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater inflater;
    private boolean showCamera = true;
    private boolean showCheckbox = true;
    /**
     * 1 means images (the camera cell takes photos) and 2 means videos (the camera cell records).
     */
    private int mediaType = 1;
    private int maxSelectCount;
    private AbsListView.LayoutParams itemLayoutParams;
    private ArrayList<SelectorMediaBase> items = new ArrayList<SelectorMediaBase>();
    private ArrayList<SelectorMediaBase> selectedItems = new ArrayList<SelectorMediaBase>();
    /**
     * Tracked apart from selectedItems and compared with maxSelectCount to decide whether another
     * item may be added.
     */
    private int selectedCount = 0;
    /**
     * Stays 0 until setThumbSize is called; while it is 0, bind loads no thumbnails.
     */
    private int thumbSize;
    /**
     * Package-visible so CheckClickListener can notify it after each checkmark tap.
     */
    MediaSelectCallback callback;

    public MediaGridAdapter(Context context, boolean showCamera, int mediaType,
            int maxSelectCount) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        this.mediaType = mediaType;
        this.maxSelectCount = maxSelectCount;
        // MATCH_PARENT is used until setThumbSize gives a square cell size.
        itemLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);//初始化设置为填满
    }

    /**
     * No refresh happens here, so the change appears when cells are next bound.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setShowCamera(boolean b) {
        if (showCamera == b)
            return;
        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Removal always succeeds, but an add is skipped once the limit is reached; for example, with
     * maxSelectCount 9 and 9 selected, a tap on an unselected item changes nothing, not even its
     * checkmark. The statistics event is sent only when an image (mediaType 1) is added.
     */
    final void toggleSelection(SelectorMediaBase media, MediaViewHolder holder) {
        if (selectedItems.contains(media)) {
            selectedItems.remove(media);
            selectedCount--;
            updateCheckbox(holder);
        } else if (!isSelectionFull()) {
            selectedItems.add(media);
            selectedCount++;
            updateCheckbox(holder);
            if (media.mediaType == 1) {
                ImageStatisticsManager.getInstance().reportPageEventSimple(
                        "photo", "choosePhotoClick");
            }
        }
    }

    private boolean isSelectionFull() {
        return selectedCount >= maxSelectCount;
    }

    /**
     * selectedCount takes the argument's size, but selectedItems keeps only non-null entries that
     * items contains, compared with equals.
     */
    public void setSelectedItems(ArrayList<SelectorMediaBase> items) {
        selectedCount = items.size();
        if (selectedItems != null) {
            selectedItems.clear();
        }
        for (SelectorMediaBase mediaBase : items) {
            if (mediaBase != null && this.items.contains(mediaBase)) {
                selectedItems.add(mediaBase);
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<SelectorMediaBase> getItems() {
        return items;
    }

    /**
     * Any previous selection is dropped even when the same list is passed again; a non-empty list
     * is kept by reference.
     */
    public void setItems(ArrayList<SelectorMediaBase> items) {
        selectedItems.clear();
        if (items != null && items.size() > 0) {
            this.items = items;
        } else {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    public void setThumbSize(int width) {
        if (thumbSize != width) {
            thumbSize = width;
            // Square cells of the given width; getView applies these params to any cell whose
            // height differs.
            itemLayoutParams = new AbsListView.LayoutParams(thumbSize, thumbSize);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    // 0:拍照 1:录像 2:图片/视频
    @Override
    public int getItemViewType(int i) {
        // Only the first cell of a camera-enabled grid gets a capture layout: 0 for photo, 1 for
        // video; any other mediaType falls through to 2.
        if (showCamera && i == 0) {
            if (mediaType == 1)
                return 0;
            if (mediaType == 2)
                return 1;
        } else {
            return 2;
        }
        return 2;
    }

    @Override
    public int getCount() {
        // One extra cell at the front when the camera cell is shown.
        return showCamera ? items.size() + 1 : items.size();
    }

    public SelectorMediaBase getMedia(int i) {
        // With the camera cell, position 0 is null and position i maps to items[i-1]; for example,
        // position 3 returns items.get(2).
        return showCamera ? (i == 0 ? null : items.get(i - 1)) : items.get(i);
    }

    /**
     * Flips the drawn state instead of reading selectedItems, so it relies on the checkmark
     * already matching the selection from bind.
     */
    private void updateCheckbox(MediaViewHolder holder) {
        if (holder.checkmark.isSelected()) {
            holder.checkmark
                    .setSelected(false);
        } else {
            holder.checkmark
                    .setSelected(true);
        }
    }

    @Override
    public Object getItem(int i) {
        return getMedia(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(i);
        MediaViewHolder holder = null;
        // Capture cells are inflated fresh each time and tagged null, so a view recycled from them
        // is re-inflated rather than cast as a media cell.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.mediaselector_list_item_camera,
                    viewGroup, false);
            view.setTag(null);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.mediaselector_list_item_recorder,
                    viewGroup, false);
            view.setTag(null);
        } else if (viewType == 2) {
            if (view == null) {
                view = inflater.inflate(R.layout.mediaselector_list_item_image, viewGroup,
                        false);
                holder = new MediaViewHolder(view);
            } else {
                // A null tag means the recycled view was a capture cell, so a new media cell is
                // inflated.
                holder = (MediaViewHolder) view.getTag();
                if (holder == null) {
                    view = inflater.inflate(R.layout.mediaselector_list_item_image,
                            viewGroup, false);
                    holder = new MediaViewHolder(view);
                }
            }
            if (holder != null)
                holder.bind(i);
            view.setTag(holder);
        }
        //三种view都可能设置宽高
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        // The cast holds because inflating with the grid as parent gives AbsListView params;
        // updating only on mismatch avoids a layout pass for cells that already have the right
        // size.
        if (params.height != thumbSize) {
            view.setLayoutParams(itemLayoutParams);
        }

        return view;
    }

    class MediaViewHolder {

        BIImageView image;
        ImageView checkmark;
        TextView videoDuration;
        RelativeLayout videoInfoContainer;
        SelectorMediaBase media;

        MediaViewHolder(View rootView) {
            image = (BIImageView) rootView.findViewById(R.id.image);
            checkmark = (ImageView) rootView.findViewById(R.id.checkmark);
            videoInfoContainer = (RelativeLayout) rootView
                    .findViewById(R.id.video_info_container);
            videoDuration = (TextView) rootView.findViewById(R.id.video_duration);
            checkmark.setOnClickListener(new CheckClickListener(this, MediaGridAdapter.this));
            rootView.setTag(this);
        }

        void bind(int i) {
            // Null only for the camera cell position, which never reaches here as type 2 unless
            // mediaType is neither 1 nor 2, in which case nothing is bound.
            SelectorMediaBase media = getMedia(i);
            if (media != null) {
                boolean needUpdate = true;
                // A reused cell showing the same path with a drawable already set skips reloading;
                // checkmark and video info are still refreshed below.
                if (this.media != null
                        && this.media.path != null
                        && media.path != null
                        && this.media.path.equals(media.path)
                        && image.getDrawable() != null) {
                    needUpdate = false;
                }
                this.media = media;

                if (showCheckbox) {
                    checkmark.setVisibility(View.VISIBLE);
                    if (selectedItems.size() > 0 && selectedItems.contains(media)) {
                        checkmark.setSelected(true);
                    } else {
                        checkmark.setSelected(false);
                    }
                } else {
                    checkmark.setVisibility(View.GONE);
                }

                // Only video media (mediaType 2) are cast to SelectorVideo for their duration.
                if (media.mediaType == 2) {
                    videoInfoContainer.setVisibility(View.VISIBLE);
                    videoDuration
                            .setText(DurationUtil.formatDuration((int) ((SelectorVideo) media).duration));
                } else {
                    videoInfoContainer.setVisibility(View.GONE);
                }

                if (thumbSize > 0 && needUpdate) {
                    image.setBackgroundColor(BgColorUtil.getBgColor(context, i));
                    // Clearing the old drawable first keeps a recycled cell from showing the
                    // previous thumbnail while the new one loads.
                    image.setImageDrawable(null);
                    ImageLoaderFacade.displayImage("file://" + media.path, image, false,
                            ImageLoaderFacade.getThumbSize());
                }
            }
        }

    }

    public void setCallback(MediaSelectCallback callback) {
        this.callback = callback;
    }

    public interface MediaSelectCallback {
        void onMediaSelected(SelectorMediaBase media);
    }
}
