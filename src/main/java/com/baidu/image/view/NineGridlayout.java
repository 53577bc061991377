/*
 * Places up to nine picture views in a grid sized from the width given to setTotalWidth,
 * positioning each child itself when data is set rather than in onLayout. setImagesDataForMode
 * caps the list at nine and picks rows and columns. It then grows or shrinks the reused child
 * views to match the count, sets this view's height through its layout params and hands each pic
 * to PicImageLoader. A single pic gets its own sizing, and setImagesDataByType can show three pics
 * as one large square beside two small ones. Clicks report the child index to an
 * OnItemClickListener and, in gallery mode, a statistics event.
 */
package com.baidu.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.ColorUtil;
import com.baidu.image.imageloader.PicImageLoader;
import com.baidu.image.imageloader.SimpleLoadListener;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.PointProtocol;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.widget.BIGrayLayerImageView;
import com.baidu.image.widget.BIImageView;
import com.baidu.image.widget.LargeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格显示控件
 */
public class NineGridlayout extends ViewGroup implements View.OnClickListener {
    private int parentPosition;  //所属item位置
    /**
     * Spacing in pixels between cells, read by every layout method; setGap alone does not re-lay
     * the children, so set it before setting data.
     */
    private int gap = 4;    //图片间间距 单位px
    LargeImageView largeImageView;
    /**
     * Must be set before any setImages call, since every size here derives from it; 0 gives cells
     * of zero or negative width.
     */
    private int totalWidth;    //显示区域总宽度  单位px
    private int columnCount;    //列数
    private int rowCount;   //行数
    private List<PicProtocol> picList;
    private OnItemClickListener onItemClickListener;
    private boolean imageFocus = true;

    private String fr;
    private boolean flagVisible = false;  //统计标志位，按图集方式设置数据时才统计

    /**
     * Passed to PicImageLoader only by the single-pic layouts; grid cells load without a listener.
     */
    private SimpleLoadListener imageLoadListener = new GridImageLoadListener(this);

    public interface OnItemClickListener {
        public void onItemClick(View view, int parentPosition, int inPosition);
    }


    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridlayout(Context context) {
        super(context);
    }

    /**
     * Children are positioned only by the layout methods called when data is set, so a framework
     * layout pass leaves them where they are.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * @param imageCount 图片数量
     */
    private void layoutRows(int imageCount) {
        //每个图片宽度
        int imageWidth = (totalWidth - (columnCount - 1) * gap) / columnCount;

        //根据行数设置viewGroup的高度
        ViewGroup.LayoutParams params = getLayoutParams();
        // Example: totalWidth 320, gap 4 and three columns give cells (320 - 8) / 3 = 104 px, and
        // three rows make the view 3 * 104 + 2 * 4 = 320 px tall. getLayoutParams must be
        // non-null, so the view needs params before data is set.
        params.height = rowCount * imageWidth + (rowCount - 1) * gap;
        setLayoutParams(params);

        for (int i = 0; i < imageCount; i++) {
            BIImageView childView = (BIImageView) getChildAt(i);
            // Each cell first gets an index-based background colour and a placeholder drawable, so
            // it shows something until the loader supplies the pic.
            childView.setBackgroundColor(ColorUtil.getBackgroundColor(this.getContext(), i));
            childView.setImageDrawable(new PlaceholderDrawable());

            PicProtocol imageInfo = picList.get(i);
            int row_column[] = computeCell(i);
            int xstart = row_column[1] * (imageWidth + gap);
            int ystart = row_column[0] * (imageWidth + gap);
            // A cell's origin is its column and row times (cell size + gap); with 104 px cells,
            // position 4 in a 3-column grid is row 1, column 1, at (108, 108).
            childView.layout(xstart, ystart, xstart + imageWidth, ystart + imageWidth);
            PicImageLoader.display(imageInfo, childView);
        }
    }


    /**
     * layout仅有一张图片的情况
     */
    private void layoutSingleWide() {
        PicProtocol imageInfo = picList.get(0);
        int imageWidth = totalWidth;
        // Height keeps the pic's aspect ratio at full width, so getWidth() must be nonzero:
        // 600x900 at width 300 gives 450, which the check below cuts to 300 unless the pic is a
        // gif.
        int imageHeight = totalWidth * imageInfo.getHeight() / imageInfo.getWidth();
        // 除gif之外，图片高度不超过宽度
        if (imageInfo.getIsGif() != 1) {
            if (imageHeight > imageWidth) {
                imageHeight = imageWidth;
            }
        }
        //设置viewGroup的高度
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = imageHeight;
        setLayoutParams(params);

        BIImageView childView = (BIImageView) getChildAt(0);
        childView.setBackgroundColor(ColorUtil.getBackgroundColor(this.getContext(), 0));
        childView.setImageDrawable(new PlaceholderDrawable());
        childView.layout(0, 0, 0 + imageWidth, 0 + imageHeight);

        // Over 4096 pixels tall, a LargeImageView is also added, hidden, and given both the pic's
        // own and the displayed dimensions; the pic's body position is reset to (0, 0).
        if (imageInfo.getHeight() > 4096) {
            if (largeImageView == null) {
                largeImageView = new LargeImageView(getContext());
            }
            addView(largeImageView, generateDefaultLayoutParams());
            largeImageView.layout(0, 0, 0 + imageWidth, 0 + imageHeight);
            largeImageView.setVisibility(GONE);
            largeImageView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight(), imageWidth, imageHeight);

            PointProtocol pos = new PointProtocol();
            pos.setX(0);
            pos.setY(0);
            imageInfo.setBodyPos(pos);
        }
        PicImageLoader.display(imageInfo, childView, false, imageLoadListener);
    }


    /**
     * 只有一张图片时，按图片尺寸(dp)显示，宽度不超过总宽度
     */
    private void layoutSingleSized() {
        PicProtocol imageInfo = picList.get(0);
        // Pic dimensions are treated as dp here. Example at density 3: 200x100 becomes 600x300 px;
        // with totalWidth 500 the width is clamped to 500 and the height becomes 100 * 500 / 200 =
        // 250.
        int imageWidth = UiUtils.dipToPx(this.getContext(), (float) imageInfo.getWidth());
        int imageHeight = UiUtils.dipToPx(this.getContext(), (float) imageInfo.getHeight());
        if (imageWidth > totalWidth) {
            imageWidth = totalWidth;
            imageHeight = imageInfo.getHeight() * imageWidth / imageInfo.getWidth();
        }

        // Height is capped to width only when the pic was clamped to full width; narrower pics
        // keep their own height.
        if (imageWidth == totalWidth && imageHeight > imageWidth) {
            imageHeight = imageWidth;
        }

        //设置viewGroup的高度
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = imageHeight;
        setLayoutParams(params);

        BIImageView childView = (BIImageView) getChildAt(0);
        childView.setBackgroundColor(ColorUtil.getBackgroundColor(this.getContext(), 0));
        childView.setImageDrawable(new PlaceholderDrawable());
        childView.layout(0, 0, 0 + imageWidth, 0 + imageHeight);

        if (imageInfo.getHeight() > 4096) {
            if (largeImageView == null) {
                largeImageView = new LargeImageView(getContext());
            }
            addView(largeImageView, generateDefaultLayoutParams());
            largeImageView.layout(0, 0, 0 + imageWidth, 0 + imageHeight);
            largeImageView.setVisibility(GONE);
            largeImageView.setImageSize(imageInfo.getWidth(), imageInfo.getHeight(), imageWidth, imageHeight);
            PointProtocol pos = new PointProtocol();
            pos.setX(0);
            pos.setY(0);
            imageInfo.setBodyPos(pos);
        }
        PicImageLoader.display(imageInfo, childView, false, imageLoadListener);
    }

    private void layoutSingle(boolean isVideoMode) {
        int imageNumber = picList.size();
        // One pic uses the wide layout in video mode and the dp-sized layout otherwise; two or
        // more go to the grid.
        if (imageNumber == 1) {
            if (isVideoMode) {
                layoutSingleWide();
            } else {
                layoutSingleSized();
            }
        } else {
            layoutRows(imageNumber);
        }
    }

    /**
     * @param position 位置
     * @return 第i个视图的行列的序号
     */
    private int[] computeCell(int position) {
        int row_column[] = new int[2];
        // Scans cells in row-major order, giving position / columnCount and position %
        // columnCount; a position beyond rows * columns returns row 0, column 0.
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (i * columnCount + j == position) {
                    row_column[0] = i;
                    row_column[1] = j;
                    return row_column;
                }
            }
        }
        return row_column;
    }

    /**
     * 获取距离
     */
    public int getGap() {
        return gap;
    }

    /**
     * 设置间距
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * 设置总宽度
     */
    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    /**
     * 设置父控件中位置
     */
    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    /**
     * 设置图片焦点状态
     */
    public void setImageFocus(boolean isImageFocus) {
        this.imageFocus = isImageFocus;
    }

    /**
     * 设置数据  默认为图文混排模式
     */
    public void setImagesData(List<PicProtocol> picList) {
        setImagesDataForMode(picList, false);
    }

    /**
     * 根据模式加入图片  视频模式和图文模式图片显示效果不同
     *
     * @param picList    图片信息列表
     * @param isVideoMode 是否为视频模式
     */
    public void setImagesDataForMode(List<PicProtocol> picList, boolean isVideoMode) {
        int lastAmount, currentAmount;
        // Detaching the large-pic view first lets the single-pic layouts add it again without it
        // still having a parent, and the child count again equals the pic count.
        if (this.largeImageView != null && this.largeImageView.getParent() != null) {
            this.removeView(this.largeImageView);
        }
        // Cleared on every call, so click statistics fire only when setImagesDataByType sets it
        // again after this returns.
        this.flagVisible = false;
        //如果picList为null或者size为0，不显示任何图片
        List<PicProtocol> tmpPicList = limitImages(picList);
        if (tmpPicList.isEmpty()) {
            this.picList = null;
            // Clearing picList makes the next non-empty call take the first-time branch and create
            // all its views.
            this.removeAllViews();
        } else {
            computeGrid(tmpPicList.size());
            if (this.picList == null) {
                //处理第一次缓存数据的情况
                for (int i = 0; i < tmpPicList.size(); i++) {
                    addView(createImageView(), generateDefaultLayoutParams());
                }
            } else {
                //判断前后更新的数据量是否一致
                lastAmount = this.picList.size();
                currentAmount = tmpPicList.size();
                // Child views are reused and only the difference is added or removed; from 5 pics
                // to 2, three views are removed starting at index 1, leaving 2.
                if (lastAmount > currentAmount) {
                    //更新的数据量，比上次的少，删除部分view
                    this.removeViews(currentAmount - 1, lastAmount - currentAmount);
                } else if (lastAmount < currentAmount) {
                    //更新的数据量比上次的多，添加view到容器中
                    for (int i = 0; i < currentAmount - lastAmount; i++) {
                        addView(createImageView(), generateDefaultLayoutParams());
                    }
                }
            }
            this.picList = tmpPicList;
            layoutSingle(isVideoMode);
        }
    }

    /**
     * 图集数据设置
     * 不少于3张时只取前3张图
     * 少于3张时参照setImageData处理
     *
     * @param picList
     * @param galleryType: 值为2时, 使用3张布局
     */
    public void setImagesDataByType(List<PicProtocol> picList, int galleryType) {
        int lastAmount, currentAmount;
        int position = 0;
        if (this.largeImageView != null && this.largeImageView.getParent() != null) {
            this.removeView(this.largeImageView);
        }
        // Lists under three pics take the plain path and leave flagVisible false, so their clicks
        // send no statistics; picList must be non-null here.
        if (picList.size() < 3) {
            setImagesData(picList);
            return;
        }
        //如果size不小于3,取前三张
        List<PicProtocol> tmpPicList = new ArrayList<PicProtocol>();
        while (position < 3) {
            tmpPicList.add(picList.get(position));
            position += 1;
        }
        //判断采用哪种布局模板
        if (galleryType != 2) {
            // Any type other than 2 shows the first three pics as one row of three equal cells;
            // flagVisible is set after setImagesData because that call clears it.
            setImagesData(tmpPicList);
            this.flagVisible = true;
        } else {
            // Same child-view reuse as setImagesDataForMode; layoutThreeImages needs three pic
            // children at indexes 0 to 2.
            if (this.picList == null) {
                //处理第一次缓存数据的情况
                for (int i = 0; i < tmpPicList.size(); i++) {
                    addView(createImageView(), generateDefaultLayoutParams());
                }
            } else {
                //判断前后更新的数据量是否一致
                lastAmount = this.picList.size();
                currentAmount = tmpPicList.size();
                if (lastAmount > currentAmount) {
                    //更新的数据量，比上次的少，删除部分view
                    this.removeViews(currentAmount - 1, lastAmount - currentAmount);
                } else if (lastAmount < currentAmount) {
                    //更新的数据量比上次的多，添加view到容器中
                    for (int i = 0; i < currentAmount - lastAmount; i++) {
                        addView(createImageView(), generateDefaultLayoutParams());
                    }
                }
            }
            this.picList = tmpPicList;
            this.flagVisible = true;
            layoutThreeImages();
        }
    }

    /*
     * 布局3张图
    */
    private void layoutThreeImages() {
        // With totalWidth 300 and gap 4, small cells are (300 - 8) / 3 = 97 px and the large
        // square is 2 * 97 + 4 = 198 px, which is also the view's height.
        int firstWidth = (totalWidth - 2 * gap) / 3;
        int secondWidth = 2 * firstWidth + gap;

        //设置viewGroup的高度
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = secondWidth;
        setLayoutParams(params);

        BIImageView childfirstView = (BIImageView) getChildAt(0);
        childfirstView.setBackgroundColor(ColorUtil.getBackgroundColor(this.getContext(), 0));
        childfirstView.setImageDrawable(new PlaceholderDrawable());
        PicProtocol firstImageInfo = picList.get(0);
        // The first pic fills the large left square; the other two stack in the right column, each
        // one small cell wide.
        childfirstView.layout(0, 0, secondWidth, secondWidth);
        PicImageLoader.display(firstImageInfo, childfirstView);

        BIImageView childsecondView = (BIImageView) getChildAt(1);
        childsecondView.setBackgroundColor(ColorUtil.getBackgroundColor(this.getContext(), 1));
        childsecondView.setImageDrawable(new PlaceholderDrawable());
        PicProtocol secondImageInfo = picList.get(1);
        // With totalWidth 300 and gap 4, the second cell spans x 202 to 299, y 0 to 97, and the
        // third the same x range, y 101 to 198.
        childsecondView.layout(secondWidth + gap, 0, secondWidth + firstWidth + gap, firstWidth);
        PicImageLoader.display(secondImageInfo, childsecondView);


        BIImageView childthirdView = (BIImageView) getChildAt(2);
        childthirdView.setBackgroundColor(ColorUtil.getBackgroundColor(this.getContext(), 2));
        childthirdView.setImageDrawable(new PlaceholderDrawable());
        PicProtocol thirdImageInfo = picList.get(2);
        childthirdView.layout(secondWidth + gap, firstWidth + gap, secondWidth + firstWidth + gap, secondWidth);
        PicImageLoader.display(thirdImageInfo, childthirdView);

    }

    /**
     * 限制加入的图片数量
     */
    private List<PicProtocol> limitImages(List<PicProtocol> infos) {
        // Always returns a new list, so picList never aliases the list passed in; null yields an
        // empty list and 12 pics yield the first 9.
        List<PicProtocol> list = new ArrayList<PicProtocol>();
        if (infos != null) {
            int amount = 0;
            for (PicProtocol info : infos) {
                //限制处理图片数量
                if (amount >= 9) {
                    return list;
                }
                amount++;
                list.add(info);
            }
            return list;
        }
        return list;
    }

    /**
     * 根据图片个数获取图片视图列数和行数 最多为9张图片
     *
     * @param length 图片个数
     */
    private void computeGrid(int length) {
        // Examples: 3 pics give one row of 3; 4 give 2x2; 5 give 2x3 with the last cell empty; 7
        // to 9 give 3x3.
        if (length <= 3) {
            rowCount = 1;
            columnCount = length;
        } else if (length <= 4) {
            rowCount = 2;
            columnCount = 2;
        } else if (length <= 6) {
            rowCount = 2;
            columnCount = 3;
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }

    /**
     * 创建图片视图
     *
     * @return 图片视图
     */
    private BIImageView createImageView() {
        BIGrayLayerImageView imageView = new BIGrayLayerImageView(getContext());
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void onClick(View view) {
        // The index is the tapped child's position, matching the pic's index in picList; a view
        // not found among the children reports index 0.
        int index = indexOfChild(view);
        if (onItemClickListener != null) {
            if (index < 0) {
                index = 0;
            }
            onItemClickListener.onItemClick(view, parentPosition, index);
        }
        //图集模式下点击发送统计
        if (flagVisible && !CollectionUtils.isEmpty(fr)) {
            // Sent only in gallery mode with a non-empty fr, whether or not an item listener is
            // set.
            ImageStatisticsManager.getInstance().reportHomepageEvent("album_click", fr);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }
}
