/*
 * Shows a row of square images, each ImageView placed by hand with a fixed gap, and reports which
 * image was clicked along with the row's position. setTotalWidth must run before setImagesData,
 * because the item size comes from it. setImagesData then grows or shrinks the children to match
 * the data, loads each image and positions it. onLayout does nothing, so positions come only from
 * layoutItems.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.BgColorUtil;
import com.baidu.image.model.PicItem;
import com.baidu.image.widget.BIGrayLayerImageView;

import java.util.List;

/**
 * 单行摆放四张图片的布局
 *
 */
public class SingleLineImagelayout extends ViewGroup implements View.OnClickListener {
    /**
     * Pixels between neighbouring images; a change takes effect on the next setTotalWidth.
     */
    private int gap = 4;// 相邻图片之间的空白gap
    int itemWidth, itemHeight;
    private List<PicItem> images;
    private ItemClickListener itemClickListener;
    private int itemPosition;
    private int totalWidth;

    // for view attribute
    private boolean grayLayerEnabled = true;

    public SingleLineImagelayout(Context context) {
        // Skips attribute reading, so the gray layer stays enabled.
        super(context, null);
    }

    public SingleLineImagelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineImagelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SingleLineImagelayout, defStyle, 0);
        // Reads the first attribute of the SingleLineImagelayout styleable, defaulting to true.
        grayLayerEnabled = typedArray.getBoolean(0, true);

        // needed to return resources.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private void layoutItems() {
        if (images != null && !images.isEmpty()) {
            int size = images.size();

            for (int i = 0; i < size; i++) {
                ImageView iv = (ImageView) getChildAt(i);
                String imageUrl = images.get(i).getUrl();
                iv.setImageDrawable(new PlaceholderDrawable());
                ImageLoader.display(imageUrl, iv);
                // With itemWidth 100 and gap 4, the lefts are 0, 104, 208 and 312. Children are
                // matched to data by index, so the child count must equal the images size, which
                // setImagesData maintains.
                int left = 0 + (itemWidth + gap) * i;
                iv.layout(left, 0, left + itemWidth, 0 + itemHeight);
            }
        }
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setTotalWidth(int width) {
        totalWidth = width;
        // Four items and three gaps fill the width: 412 wide with gap 4 gives (412 - 12) / 4 = 100
        // per square item. Integer division drops any remainder.
        itemWidth = (totalWidth - gap * 3) / 4;
        itemHeight = itemWidth;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * 处理子线的适配器的回执问题
     *
     * @param imagesData 子项的数据
     */
    public void setImagesData(List<PicItem> imagesData) {
        LayoutParams params = getLayoutParams();

        if (imagesData != null && !imagesData.isEmpty()) {
            // The height is set only when it is not yet positive, so a row collapsed to 0 gets its
            // item height back.
            if (params.height <= 0) {
                params.height = itemHeight;
                setLayoutParams(params);
                requestLayout();
            }
            //空的情况下新增
            if (images == null) {
                for (int i = 0; i < imagesData.size(); i++) { //首次进入
                    ImageView iv = createImageView();
                    iv.setBackgroundColor(BgColorUtil.getBgColor(getContext(), i));
                    addView(iv, generateDefaultLayoutParams());
                }
            } else {
                int oldSize = images.size();
                int newSize = imagesData.size();
                if (oldSize > newSize) { // 当前子项的个数多于新的个数
                    // Extra children are removed from the end. New children are appended, with
                    // their background colours indexed from 0 within the added batch.
                    removeViews(newSize, oldSize - newSize);
                } else if (oldSize < newSize) {
                    for (int i = 0; i < newSize - oldSize; i++) {
                        ImageView iv = createImageView();
                        iv.setBackgroundColor(BgColorUtil.getBgColor(getContext(), i));
                        addView(iv, generateDefaultLayoutParams());
                    }
                }
            }

            images = imagesData;
            layoutItems();
        } else {
            // Null or empty data collapses the row to height 0 but keeps the existing children and
            // the old images list.
            params.height = 0;
            setLayoutParams(params);
            requestLayout();
        }
    }

    // 创建和初始化ImageView
    private ImageView createImageView() {
        ImageView imageView;

        if (grayLayerEnabled) {
            imageView = new BIGrayLayerImageView(getContext());
        } else {
            imageView = new ImageView(getContext());
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        // The child index equals the data index, since children are laid out in data order.
        int index = indexOfChild(v);

        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, itemPosition, index);
        }
    }

    /**
     * 图片项目点击事件
     */
    public interface ItemClickListener {
        public void onItemClick(View v, int parentPosition, int index);
    }

    /**
     * Only children present at the time of this call get the click handler. A null listener leaves
     * existing handlers attached, but onClick then does nothing.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

        if (this.itemClickListener != null) {
            int count = getChildCount();

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.setOnClickListener(this);
            }
        }
    }
}
