/*
 * Adapter for a waterfall grid. Each cell shows one item's image at a column width equal to screen
 * width divided by column count, with the height scaled to keep the item's aspect ratio. getView
 * reuses convertView through the ViewHolder stored in its tag, sizes the ImageView, and starts a
 * Universal Image Loader request. The request URL asks for the column width and uses shared
 * options. When loading completes, the image view is tagged with true.
 */
package com.baidu.image.viewimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.WallListItem;
import com.baidu.image.viewimage.model.WaterFallCellItem;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.baidu.image.viewimage.model.LegacyLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter
{
    private Context mContext;
    
    private ArrayList<WallListItem> mData;
    
    /**
     * Overwritten on every getView call, so it only ever holds the holder that was bound last.
     */
    protected ViewHolder mViewHolder;

    /**
     * Static, so all adapters share it: default_image shows while loading and on failure, bitmaps
     * are cached in memory, EXIF orientation is applied, and decoding downsamples by powers of
     * two.
     */
    private static DisplayImageOptions sPhotoOptions = new DisplayImageOptions.Builder()

        .showImageOnLoading(R.drawable.default_image).cacheInMemory(true)

        .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).showImageOnFail(R.drawable.default_image)

        .build();
    
    private int mColumCount;
    
    public ImageAdapter()
    {
    }
    
    /**
     * The list is kept by reference, so later changes to it show up in getCount. columCount must
     * be nonzero because getView divides by it.
     */
    public ImageAdapter(Context context , ArrayList<WallListItem> data , int columCount)
    {
        mData = data;
        mContext = context;
        mColumCount = columCount;
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position , View convertView , ViewGroup parent)
    {
        int columWidth;
        // This assignment compiles only because WallListItem is assignable to WaterFallCellItem.
        final WaterFallCellItem item = mData.get(position);
        
        // A recycled view already carries its holder in its tag, so inflation happens only for new
        // rows.
        if (convertView == null)
        {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                                R.layout.waterfall_cell_layout , null , false);
            mViewHolder.image = (ImageView) convertView.findViewById(R.id.cell_image);
            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        
        DisplayMetrics res = mContext.getResources()
                .getDisplayMetrics();
        // Integer division, for example 1080 / 2 = 540.
        columWidth = res.widthPixels / mColumCount;
        mViewHolder.image.setMaxWidth(columWidth);
        mViewHolder.image.setMinimumWidth(columWidth);
        // A zero width falls back to a fixed 180 pixels, which keeps the next branch from dividing
        // by zero.
        if(item.getWidth() == 0 )
        {
            mViewHolder.image.setMaxHeight(180);
            mViewHolder.image.setMinimumHeight(180);
        }
        else
        {
            // Multiplies before dividing, so truncation happens once. For example, an 800x1200
            // item in a 540 column gives 1200 * 540 / 800 = 810.
            int height = item.getHeight() * columWidth / item.getWidth();
            mViewHolder.image.setMaxHeight(height);
            mViewHolder.image.setMinimumHeight(height);
        }
        
        // FIT_XY stretches the bitmap to fill the bounded size, so an image whose ratio differs
        // from the item's stored size will be distorted.
        mViewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Captured in a local because the mViewHolder field may point to another holder by the
        // time loading finishes.
        final ImageView cellImage = mViewHolder.image;
        
        ImageLoader.getInstance().displayImage(item.getDisplayUrl(columWidth, "selftimerandroid_image") ,
                mViewHolder.image , sPhotoOptions , new LegacyLoadingListener() {

                    @Override
                    public void onLoadingStarted()
                    {
                    }

                    @Override
                    public void onLoadingFailed(FailReason failReason , String imageUri)
                    {
                    }

                    @Override
                    public void onLoadingComplete(Bitmap loadedImage)
                    {
                        // This tags the ImageView itself, not convertView, whose tag still holds
                        // the ViewHolder.
                        cellImage.setTag(true);
                    }

                    @Override
                    public void onLoadingCancelled()
                    {
                    }

                });

        mViewHolder.image.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                getClass().getName();
            }
        });
        return convertView;
    }

    /**
     * getView assigns only image; the other fields are never set here.
     */
    class ViewHolder
    {
        ImageView image;
        TextView date;
        TextView name;
        TextView district;
        // 存储礼物信息
        ImageView gift;
        // 存储秀星图标
        ImageView pletter;
        // 存储是否已被选
        ImageView electionTag;
    }
}
