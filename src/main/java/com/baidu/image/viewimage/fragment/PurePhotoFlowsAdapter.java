/*
 * Supplies the pages for PurePhotoFlowFragment, each a full-size ImageView built on demand from
 * the fragment's dataSetController. With hasHeaderItem set, there is one page per item plus a
 * loading page while the controller has more; otherwise a single page shows the item at the
 * fragment's currentIndex. Pending items are decoded from their local file. Other items are loaded
 * from a display URL through the fragment's ImageLoader and a FlowImageLoadListener.
 */
package com.baidu.image.viewimage.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.ChatRoomListItem;
import com.baidu.image.viewimage.model.DisplayItem;
import com.baidu.image.viewimage.model.DisplayUrlHelper;
import com.common.android.util.BitmapUtils;
import com.baidu.image.utils.ScreenUtils;

public class PurePhotoFlowsAdapter extends PagerAdapter {

    final PurePhotoFlowFragment fragment;

    public PurePhotoFlowsAdapter(PurePhotoFlowFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The bitmap is cleared after the view is removed, so a destroyed page no longer holds its
     * image.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ImageView view = (ImageView) object;
        ((ViewPager) container).removeView(view);
        view.setImageBitmap(null);
    }

    @Override
    public void finishUpdate(View container) {
    }

    /**
     * Example: 10 items with more to load gives 11 pages, the last being the loading page; 10
     * items with nothing more gives 10; a null controller gives 0. When hasHeaderItem is false the
     * count is always 1.
     */
    @Override
    public int getCount() {
        int count = 1;
        if (fragment.hasHeaderItem) {
            if (fragment.dataSetController == null) {
                count = 0;
            } else {
                count = fragment.dataSetController.getCount();
                if (fragment.dataSetController.hasMore()) {
                    count += 1;
                }
            }
        }

        return count;
    }

    /**
     * POSITION_NONE makes each notifyDataSetChanged destroy and recreate the pages, so they always
     * reflect the controller's current items.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object key) {
        return view == key;
    }

    /**
     * The position is stored as the view's tag. An index equal to the controller's count is the
     * extra loading page that getCount adds; any other index must be a valid item. Example: with
     * 10 items, page 10 shows the loading icon and pages 0 to 9 show images.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        View parent = container;
        ImageView view = new ImageView(fragment.context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewPager) parent).addView(view);

        view.setOnTouchListener(fragment.touchListener);
        view.setTag(position);
        int index = fragment.hasHeaderItem ? position : fragment.currentIndex;
        /* 最后一项不需要获取图片对象 */
        if (index == fragment.dataSetController.getCount()) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setImageResource(R.drawable.icon_flow_loading);
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // default_image stays up until a loaded bitmap replaces it, and pending items without
            // a usable file path keep it.
            view.setImageResource(R.drawable.default_image);

            DisplayItem displayItem = fragment.dataSetController.getItem(index);
            /* 待发送的项从本地文件读取 */
            if (displayItem.isPendingItem()) {
                // A locally decoded bitmap is scaled to fit the page, unlike the centred
                // placeholders.
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (displayItem instanceof ChatRoomListItem) {
                    String imagePath = ((ChatRoomListItem) displayItem).getFilePath();
                    if (imagePath == null)
                        view.setImageResource(R.drawable.default_image);
                    else
                        view.setImageBitmap(BitmapUtils.decodeFile(imagePath, ScreenUtils.getScreenWidth(fragment.context)));
                } else {
                    view.setImageResource(R.drawable.default_image);
                }
            } else {
                String picUrl = displayItem.getImgContSign();
                // The item's content sign is turned into a display URL sized to the screen width,
                // with a fixed source string.
                picUrl = DisplayUrlHelper.getInstance().makeDisplayUrl(picUrl, ScreenUtils.getScreenWidth(fragment.context),
                        "selftimerandroid_image");
                fragment.imageLoader.loadImage(picUrl, new FlowImageLoadListener(fragment, view));
            }
        }
        return view;
    }
}
