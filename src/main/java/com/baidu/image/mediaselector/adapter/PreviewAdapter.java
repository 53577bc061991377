/*
 * Feeds a swipeable full-screen preview of selected media: one photo or video page per list entry,
 * titled position/total. instantiateItem and destroyItem keep livePages equal to the pages
 * currently attached. notifyDataSetChanged copies that size into pendingCount, which
 * getItemPosition then uses up so every attached page is rebuilt after setMediaList swaps the
 * data. The full-screen listener reaches a fragment only when getItem creates it, so
 * setFullScreenListener should run before pages are built.
 */
package com.baidu.image.mediaselector.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.image.framework.fullscreen.FullScreenController;
import com.baidu.image.mediaselector.MediaViewFragment;
import com.baidu.image.mediaselector.PhotoViewFragment;
import com.baidu.image.mediaselector.VideoViewFragment;
import com.baidu.image.mediaselector.bean.SelectorImage;
import com.baidu.image.mediaselector.bean.SelectorMediaBase;
import com.baidu.image.mediaselector.bean.SelectorVideo;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor and setMediaList store the caller's list itself, so the caller's later edits
     * reach the pager only through a notifyDataSetChanged call.
     */
    private List<SelectorMediaBase> mediaList = new ArrayList<SelectorMediaBase>();
    private FullScreenController fullScreenListener;
    /**
     * Counts the getItemPosition calls still to be answered with POSITION_NONE; it is zero outside
     * a data change.
     */
    private int pendingCount = 0;
    private List<Object> livePages = new ArrayList<Object>();
    private boolean useOriginal = false;

    public PreviewAdapter(FragmentManager fm, List<SelectorMediaBase> list, boolean isOriginal) {
        super(fm);
        mediaList = list;
        useOriginal = isOriginal;
    }

    @Override
    public Fragment getItem(int position) {
        MediaViewFragment fragment;
        // An entry with mediaType 2 must be a SelectorVideo, and every other type is cast to
        // SelectorImage, so any other subclass here throws ClassCastException.
        if (mediaList.get(position).mediaType == 2) {
            SelectorVideo video = (SelectorVideo) mediaList.get(position);
            fragment = VideoViewFragment.newInstance(position, video.uri);
        } else {
            SelectorImage image = (SelectorImage) mediaList.get(position);
            String uri = image.uri;
            // In original mode a non-empty originalPath is shown; an empty or null one falls back
            // to uri.
            if (useOriginal && !TextUtils.isEmpty(image.originalPath)) {
                uri = image.originalPath;
            }
            fragment = PhotoViewFragment.newInstance(position, uri);
        }
        if (fullScreenListener != null) {
            fragment.setListener(fullScreenListener);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the page keeps livePages.size() equal to the attached page count that
        // notifyDataSetChanged relies on.
        livePages.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 2 in a list of 5 gives the title "3/5".
        return String.valueOf(position + 1) + "/" + String.valueOf(mediaList.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The check keeps a page from being counted twice when the base class hands back a
        // fragment that is already attached.
        if (!livePages.contains(item)) {
            livePages.add(item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    public void setMediaList(List<SelectorMediaBase> list) {
        mediaList = list;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Must be set before the super call, which asks getItemPosition about each live page. The
        // counter is the live page count, so every current page is reported once.
        pendingCount = livePages.size();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // after a data change every current page is reported as gone so it gets rebuilt
        if (pendingCount > 0) {
            pendingCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public void setFullScreenListener(FullScreenController listener) {
        fullScreenListener = listener;
    }
}
