/*
 * Shows a list of images full-screen, one PhotoViewFragment per page, using an image's original
 * file when showOriginal is set and that image has an original path. instantiateItem and
 * destroyItem keep livePages in step with the pages currently alive. notifyDataSetChanged turns
 * the size of livePages into a countdown that getItemPosition spends, so pages created before a
 * data change are rebuilt.
 */
package com.baidu.image.photoselector.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.mediaselector.PhotoViewFragment;
import com.baidu.image.mediaselector.bean.SelectorImage;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends FragmentStatePagerAdapter {

    private List<SelectorImage> images = new ArrayList<SelectorImage>();

    private FullScreenManager fullscreenListener;
    private int pendingRefreshCount = 0;
    private List<Object> livePages = new ArrayList<Object>();
    private boolean showOriginal = false;

    public PreviewAdapter(FragmentManager fm, List<SelectorImage> images, boolean showOriginal) {
        super(fm);
        // The list is held by reference and may be null, which getCount treats as no pages.
        this.images = images;
        this.showOriginal = showOriginal;
    }

    @Override
    public Fragment getItem(int position) {
        final String path = this.images.get(position).path;
        final PhotoViewFragment fragment = PhotoViewFragment.newInstance(
                position,
                showOriginal && !TextUtils.isEmpty(this.images.get(position).originalPath) ?
                this.images.get(position).originalPath: path);
        // Only fragments created after setFullscreenListener receive the listener; pages made
        // earlier keep none.
        if (fullscreenListener != null) {
            fragment.setListener(fullscreenListener);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the page here keeps the countdown set in notifyDataSetChanged equal to the
        // pages still alive.
        livePages.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based: position 0 of 5 reads "1/5".
        return String.valueOf(position + 1) + "/" + String.valueOf(images.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The superclass can hand back a page that already exists, so it is added only once.
        if (!livePages.contains(item)) {
            livePages.add(item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    public void setImages(List<SelectorImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The next getItemPosition call for each live page returns POSITION_NONE, so the pager
        // rebuilds every existing page with the new data instead of keeping stale fragments.
        pendingRefreshCount = livePages.size();
        super.notifyDataSetChanged();
    }

    // forces existing pages to be recreated after a data change
    @Override
    public int getItemPosition(Object object) {
        // The countdown is not tied to particular pages: with 3 live pages, the next 3 calls
        // return POSITION_NONE whichever pages ask.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    public void setFullscreenListener(FullScreenManager listener) {
        fullscreenListener = listener;
    }
}
