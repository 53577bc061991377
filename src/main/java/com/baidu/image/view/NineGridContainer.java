/*
 * Holds a NineGridlayout for several images together with a media-type icon and a text label,
 * inflated from one layout. Most setters forward directly to the grid. The three image-data
 * setters also refresh the icon and label from the type of the first item, and setMediaText
 * overrides that until the next data call.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.utils.DurationUtil;

import java.util.List;

/**
 * 描述:九宫格容器（包括九宫格，类型视图）
 */
public class NineGridContainer extends RelativeLayout {
    private ImageView mediaTypeIcon; //媒体类型图标
    private TextView mediaTextView; //视频时长等文字
    private NineGridlayout gridLayout; //多张图展示的容器

    public NineGridContainer(Context context) {
        super(context);
        initView(context);
    }

    public NineGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NineGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the returned view is this container itself and findViewById
        // searches its new children.
        View view = inflater.inflate(R.layout.nine_grid_container_layout, this, true);
        gridLayout = (NineGridlayout) view.findViewById(R.id.nine_grid_layout);
        mediaTypeIcon = (ImageView) view.findViewById(R.id.iv_media_type);
        mediaTextView = (TextView) view.findViewById(R.id.tv_media_text);
    }

    /**
     * 描述:设置九宫格图片的焦点状态
     */
    public void setImageFocus(boolean focus){
        gridLayout.setImageFocus(focus);
    }

    /**
     * 描述:设置该图片九宫格在listview中的位置
     */
    public void setParentPosition(int parentPosition) {
        gridLayout.setParentPosition(parentPosition);
    }


    /**
     * 描述:设置九宫格多张图片数据
     */
    public void setImagesData(List<PicProtocol> images) {
        // Each data setter calls a different grid method, but all three then recompute the
        // indicator from the same list.
        gridLayout.setImagesData(images);
        updateMediaIndicator(images);
    }

    /**
     * 描述:设置九宫格多张图片数据
     */
    public void setImagesDataAtPosition(List<PicProtocol> images, int position) {
        gridLayout.setImagesDataByType(images, position);
        updateMediaIndicator(images);
    }

    /**
     * 描述:设置九宫格多张图片数据及焦点状态
     */
    public void setImagesDataWithFocus(List<PicProtocol> images, boolean focus) {
        gridLayout.setImagesDataForMode(images, focus);
        updateMediaIndicator(images);
    }

    /**
     * 描述:根据第一张的类型展示媒体类型图标或视频时长
     */
    private void updateMediaIndicator(List<PicProtocol> images) {
        // A null or empty list, or a null first entry, hides both the icon and the text.
        if (images == null || images.isEmpty() || images.get(0) == null) {
            mediaTextView.setVisibility(GONE);
            mediaTypeIcon.setVisibility(GONE);
            return;
        }
        // Only the first item decides which indicator shows, whatever the other items are.
        int mediaType = images.get(0).getType();
        switch (mediaType) {
            // Type 0 shows the icon and hides the text.
            case 0: {
                mediaTextView.setVisibility(GONE);
                mediaTypeIcon.setVisibility(VISIBLE);
                break;
            }
            case 1: {
                mediaTypeIcon.setVisibility(GONE);
                // For type 1, the video duration is multiplied by 1000 before formatting (65
                // becomes 65000), and getVideo() must not be null.
                mediaTextView.setText(DurationUtil.formatDuration(images.get(0).getVideo().getDuration()*1000));
                mediaTextView.setVisibility(VISIBLE);
                break;
            }
            // Any other type hides both the icon and the text.
            default: {
                mediaTextView.setVisibility(GONE);
                mediaTypeIcon.setVisibility(GONE);
                break;
            }
        }
    }

    /**
     * 描述:设置点击监听
     */
    public void setOnItemClickListener(NineGridlayout.OnItemClickListener listener) {
        gridLayout.setOnItemClickListener(listener);
    }

    /**
     * 描述:设置图片总宽度，用于确定图片应该显示多大
     */
    public void setTotalWidth(int width) {
        gridLayout.setTotalWidth(width);
    }

    /**
     * 描述:隐藏类型图标并展示给定文字
     */
    public void setMediaText(String text) {
        // This stays until one of the data setters recomputes the indicator.
        mediaTypeIcon.setVisibility(GONE);
        mediaTextView.setText(text);
        mediaTextView.setVisibility(VISIBLE);
    }

    /**
     * 描述:设置fr参数
     */
    public void setFr(String type) {
        gridLayout.setFr(type);
    }
}
