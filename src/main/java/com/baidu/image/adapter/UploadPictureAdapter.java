/*
 * Supplies grid cells for pictures chosen for upload. The last entry becomes an add button while
 * the list is under nine, or at exactly nine when the ninth entry's path is the "show_pulg"
 * marker. Image cells cache their views in an UploadItemHolder stored as the view tag. The add
 * cell keeps a null tag, so it is never reused as an image cell. setItemSize makes every cell a
 * square of that size.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.imageprocessing.output.PhotoExporter;
import com.baidu.image.model.UploadPictureModel;
import com.baidu.image.widget.BIImageView;

import java.util.ArrayList;

/**
 * 图片上传adapter
 */
public class UploadPictureAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int itemSize;
    /**
     * Starts as match parent in both directions until setItemSize replaces it with a square.
     */
    private LayoutParams itemLayoutParams;

    private ArrayList<UploadPictureModel> pictures = new ArrayList<UploadPictureModel>();

    public UploadPictureAdapter(Context context, ArrayList<UploadPictureModel> pictures) {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 
                LayoutParams.MATCH_PARENT);
        
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }
    
    /**
     * Out-of-range positions or an empty or null list log an error and return null rather than
     * throwing.
     */
    public UploadPictureModel getPicture(int position) {
        if (pictures != null && pictures.size() > 0 && position < pictures.size()) {
            return pictures.get(position);
        }

        Logger.errorToFile("PictureUploadAdapter", "getItem error!!!");
        return null;
    }

    /**
     * 设置Item的高度
     */
    public void setItemSize(int size) {
        // A repeated size is ignored. A new size builds new square params and refreshes the grid.
        if (this.itemSize != size) {
            this.itemSize = size;
            itemLayoutParams = new LayoutParams(itemSize, itemSize);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The add cell is inflated fresh each time, and its null tag marks it as not reusable.
        if (position == pictures.size() - 1 && hasAddButton()) {
            view = inflater.inflate(R.layout.upload_grid_item_plug, parent, false);
            view.setTag(null);
        } else {
            UploadItemHolder holder;
            // A recycled view with a null tag is the add cell, so a new image cell is inflated
            // instead.
            if (convertView == null || convertView.getTag() == null) {
                view = inflater.inflate(R.layout.upload_grid_item_image, parent, false);
                holder = new UploadItemHolder();
                holder.image = (BIImageView) view.findViewById(R.id.upload_grid_image_item);
                holder.originalLabel = (TextView) view.findViewById(R.id.upload_grid_image_original);
            } else {
                view = convertView;
                holder = (UploadItemHolder) convertView.getTag();
            }

            if (holder != null) {
                holder.bind(position);
            }

            view.setTag(holder);
        }

        // Params are swapped only when the height differs from itemSize, so cells already at the
        // right size keep theirs.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
        if (params.height != itemSize) {
            view.setLayoutParams(itemLayoutParams);
        }

        return view;
    }

    /**
     * Does not notify; callers must refresh the grid themselves.
     */
    public void setPictures(ArrayList<UploadPictureModel> pictures) {
        this.pictures = pictures;
    }

    /**
     * Fewer than nine entries always count as having an add button. With exactly nine, only the
     * marker path on index 8 does, and ten or more never do.
     */
    private boolean hasAddButton() {
        if (pictures.size() < 9) {
            return true;
        }

        return pictures.size() == 9 && "show_pulg".equals(pictures.get(8).getPath());
    }

    class UploadItemHolder {
        BIImageView image;
        TextView originalLabel;

        /**
         * An empty path skips loading, so the image view keeps whatever it showed before.
         * Non-empty paths load from the file path resolved by PhotoExporter as a thumbnail. The
         * "original" label follows the image's isOriginal flag.
         */
        void bind(int position) {
            UploadPictureModel data = getPicture(position);
            if (!TextUtils.isEmpty(data.getPath())) {
                image.setBackgroundColor(BgColorUtil.getBgColor(context, position));
                image.setImageDrawable(null);
                String url = "file://"
                        + PhotoExporter.resolveCachedPath(data.getPath());

                ImageLoader.display(url, image, ImageLoader.getThumbnailSize());
            }
  
            if(data.getImage() != null && data.getImage().isOriginal){
                originalLabel.setVisibility(View.VISIBLE);
            } else {
                originalLabel.setVisibility(View.GONE);
            }
        }
    }

}
