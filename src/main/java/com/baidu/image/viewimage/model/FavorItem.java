/*
 * Shows a favorited image as a waterfall cell, built through WallListItem from a wall item, a news
 * image item or a news cover item. updateView inflates a cell or reuses one, binds its holder to
 * this item and hides the info panel. It then passes the image to the inherited display and click
 * handling.
 */
package com.baidu.image.viewimage.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem.JSONNewsImageCoverItem;
import com.baidu.image.viewimage.model.json.JSONWallListItem;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class FavorItem extends WallListItem{
     
    /**
     * Shared by all instances: default_image while loading and on failure, in-memory caching, EXIF
     * orientation and power-of-two downsampling.
     */
    static DisplayImageOptions sPhotoOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_image)
            .cacheInMemory(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .showImageOnFail(R.drawable.default_image)
            .build();
    
    public FavorItem(JSONWallListItem src, int nApply) {
        super(src, nApply);
    }
    
    public FavorItem(JSONNewsImageItem src, int nApply) {
        super(src, nApply);
    }
    
    public FavorItem(JSONNewsImageCoverItem src, int nApply) {
        super(src, nApply);
    }
    
    /** 
     * Update ui element with data of specified position
    */
    @Override
    public View updateView(LayoutInflater inflater, View convertView, int position) {
        // A new cell gets a new holder stored as the view tag; a recycled cell returns its holder
        // through getTag, so the view lookups run once per cell.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.waterfall_cell_layout, null, false);
            mViewHolder.image = (ImageView) convertView.findViewById(R.id.cell_image);
            mViewHolder.praiseCount = (TextView) convertView.findViewById(R.id.praise_count);
            mViewHolder.favorCount = (TextView) convertView.findViewById(R.id.favor_count);
            
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        // The owner is set on every bind because a recycled cell's holder may still point at the
        // item it showed before.
        mViewHolder.owner = this;
        
        // The info area is hidden for every favorite cell.
        View info = convertView.findViewById(R.id.info);
        info.setVisibility(View.GONE);
        
        displayImage(position);
        mViewHolder.image.setOnClickListener(mOnClickListener);
        return convertView;
    }
}
