/*
 * Singleton adapter for the paged drag-and-drop channel grid. It splits PageGridPage.mSubedItems
 * into pages of ROWS x COLUMNS channels and serves the grid its page counts, item views and items.
 * After a drag, swapItems or sendPageConfig writes new item indices into the shared channel
 * objects and then calls refresh, which makes PageGridPage rebuild its subscribed list and
 * repaginates from it. The pages are only a snapshot, so they go stale until refresh runs.
 */
package com.baidu.image.viewimage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGridAdapter;

import com.baidu.image.R;
import com.baidu.image.viewimage.model.PageGridItem;
import com.baidu.image.viewimage.model.PageGridPage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页频道格子的分页：已订阅的频道按顺序每页 ROWS x COLUMNS 个，格子的 tag 为频道地址.
 */
public class PageConfigManager implements PagedDragDropGridAdapter {
    /**
     * With ROWS and COLUMNS both 3, each page holds 9 channels.
     */
    static final int ROWS = 3;
    static final int COLUMNS = 3;

    /**
     * Created on the first getInstance call; refresh does nothing until then.
     */
    private static PageConfigManager sInstance;
    private final Context mContext;
    private final List<List<PageGridItem>> mPages = new ArrayList<List<PageGridItem>>();

    private PageConfigManager(Context context) {
        // Only the application context is kept, so this long-lived singleton does not hold on to
        // the activity passed in.
        mContext = context.getApplicationContext();
        buildPages();
    }

    /**
     * Pages are built once when the instance is created; the context is used only on that first
     * call.
     */
    public static synchronized PageConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PageConfigManager(context);
        }
        return sInstance;
    }

    /** 订阅或顺序改变后重新分页 */
    public static synchronized void refresh() {
        // Does nothing before the first getInstance call; otherwise PageGridPage rebuilds its
        // subscribed list first, then the pages are rebuilt from it.
        if (sInstance != null) {
            PageGridPage.refreshSubscribed();
            sInstance.buildPages();
        }
    }

    /**
     * Example: 20 subscribed channels give pages of 9, 9 and 2 items; no channels give no pages at
     * all.
     */
    private void buildPages() {
        mPages.clear();
        int perPage = ROWS * COLUMNS;
        List<PageGridItem> page = null;
        for (int i = 0; i < PageGridPage.mSubedItems.size(); i++) {
            // A new page is opened at indices 0, 9, 18 and so on, so page is already set when the
            // first add runs.
            if (i % perPage == 0) {
                page = new ArrayList<PageGridItem>();
                mPages.add(page);
            }
            page.add(PageGridPage.mSubedItems.get(i));
        }
    }

    /**
     * 按拖动后的顺序（频道地址）重排已订阅的频道.
     */
    public void sendPageConfig(List<String> sortedUrls) {
        // Matching URLs are numbered from 0 in the given order; a URL with no match uses no
        // number, only the first channel with a given URL is renumbered, and channels missing from
        // the list keep their old index.
        int index = 0;
        for (String url : sortedUrls) {
            for (PageGridItem item : PageGridPage.mSubedItems) {
                if (url.equals(item.getUrl())) {
                    item.setItemIndex(index++);
                    break;
                }
            }
        }
        refresh();
    }

    @Override
    public int pageCount() {
        return mPages.size();
    }

    @Override
    public int itemCountInPage(int page) {
        // A page number past the end reports 0 items instead of throwing.
        return page < mPages.size() ? mPages.get(page).size() : 0;
    }

    @Override
    public View view(int page, int index) {
        PageGridItem item = mPages.get(page).get(index);
        // A new view is inflated for every call; nothing is recycled.
        View view = LayoutInflater.from(mContext).inflate(R.layout.page_grid_item, null);
        ((TextView) view.findViewById(R.id.page_grid_name)).setText(item.getName());
        ImageView icon = (ImageView) view.findViewById(R.id.page_grid_icon);
        // A null or empty icon address leaves the icon as inflated instead of loading an image.
        if (item.getIcon() != null && item.getIcon().length() > 0) {
            ImageLoader.getInstance().displayImage(item.getIcon(), icon);
        }
        // The tag is the channel URL, the same key sendPageConfig matches on.
        view.setTag(item.getUrl());
        return view;
    }

    @Override
    public int rowCount() {
        return ROWS;
    }

    @Override
    public int columnCount() {
        return COLUMNS;
    }

    @Override
    public Object getItemAt(int page, int index) {
        return mPages.get(page).get(index);
    }

    /** 拖动后两个频道交换位置，按新顺序重排序号 */
    @Override
    public void swapItems(int page, int itemA, int itemB) {
        // The swap only touches the given page's snapshot list; the channel objects are the same
        // ones PageGridPage holds.
        Collections.swap(mPages.get(page), itemA, itemB);
        // Renumbers every channel across all pages from 0 in the current page order. For example,
        // swapping items 0 and 1 on page 0 gives them indices 1 and 0, and every other channel
        // gets its page-order position.
        int index = 0;
        for (List<PageGridItem> items : mPages) {
            for (PageGridItem item : items) {
                item.setItemIndex(index++);
            }
        }
        refresh();
    }
}
