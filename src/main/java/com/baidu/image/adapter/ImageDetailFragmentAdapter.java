/*
 * Feeds a ViewPager one ImageDetailFragment per picture in a wrapped AtlasPicListModel. Fragments
 * are created on demand in getItem, cached by pager position, and dropped from the cache in
 * destroyItem. Helpers such as download, refreshFragment and getFragmentData act only on fragments
 * that are still cached. Because getItemPosition always reports POSITION_NONE, each
 * notifyDataSetChanged, for example from removePic, makes the pager rebuild every page.
 * setFollowState pushes a follow change into every matching picture's user info and refreshes the
 * pages that are cached.
 */
package com.baidu.image.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.fragment.ImageDetailFragment;
import com.baidu.image.framework.fullscreen.FullScreenManager;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;

import java.util.List;

/**
 * 图片详情viewpager适配器
 */
public class ImageDetailFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    /**
     * Backing list for the pages; getCount and getPic read it, and setPicList and removePic change
     * it.
     */
    private AtlasPicListModel picList;

    private final FullScreenManager fullscreenListener;
    private final FragmentManager fragmentManager;
    /**
     * Fragments currently created, keyed by pager position; getItem fills it and destroyItem
     * removes entries, so a missing key means that page is not live.
     */
    private SparseArray<ImageDetailFragment> fragments;
    private ImageDetailActivity.SourcePage detailCallback;

    public ImageDetailFragmentAdapter(Context context, FragmentManager fm, FullScreenManager listener,
                                      List<AtlasPicModel> picList, ImageDetailActivity.SourcePage detailCallback) {
        super(fm);
        fragmentManager = fm;
        // The caller's list is handed to a fresh AtlasPicListModel rather than stored as is.
        this.picList = new AtlasPicListModel();
        this.picList.setPics(picList);
        fullscreenListener = listener;
        this.fragments = new SparseArray<ImageDetailFragment>();
        this.context = context;
        this.detailCallback = detailCallback;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the cached fragment for this position if there is one; otherwise a new one is
        // built, with the position passed for both index arguments.
        ImageDetailFragment fragment = fragments.get(position);
        if (null == fragment) {
            fragment = ImageDetailFragment.newInstance(picList.getPic(position), position, position, detailCallback);
            fragments.append(position, fragment);
        }
        // Set on every call, so a cached fragment also gets the current full-screen controller.
        fragment.setFullscreenController(fullscreenListener);
        return fragment;
    }

    /**
     * Appends to the current pictures rather than replacing them; the pager sees the new count
     * only after notifyDataSetChanged, which this method does not call.
     */
    public void setPicList(AtlasPicListModel picListModel) {
        this.picList.appendAll(picListModel);
    }

    public AtlasPicModel getPic(int position) {
        return this.picList.getPic(position);
    }

    /**
     * Removes the picture from the backing list, then notifies; with POSITION_NONE every page is
     * rebuilt from the shortened list.
     */
    public void removePic(int position) {
        this.picList.getPics().remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns null when no fragment is cached at that position, such as an off-screen page already
     * destroyed.
     */
    public PicDetailData getFragmentData(int position) {
        ImageDetailFragment fragment = fragments.get(position);
        return fragment != null ? fragment.getPicDetailData() : null;
    }

    public ImageDetailFragment getFragment(int position) {
        return fragments.get(position);
    }

    public void download(int position) {
        ImageDetailFragment fragment = fragments.get(position);
        if (fragment != null) {
            fragment.download();
        }
    }

    public void refreshFragment(int position) {
        ImageDetailFragment fragment = fragments.get(position);
        if (fragment != null) {
            fragment.refreshPresenter();
        }
    }

    @Override
    public int getCount() {
        return picList.getPicCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment's onDestroy is called directly, and its cache entry is removed before the
        // superclass saves its state and removes it from the FragmentManager.
        if (fragments != null) {
            ImageDetailFragment fragment = fragments.get(position);
            if (fragment != null) {
                fragment.onDestroy();
            }
            fragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as gone on each data change, so pages never keep an out-of-date
        // position.
        return POSITION_NONE;
    }

    /**
     * Returns early on an empty list or empty uid. Otherwise it scans every picture without
     * stopping at the first match, because one author can own several pictures. For example, if
     * pictures 0 and 3 share the uid and only 0 is cached, both models get the new status but only
     * fragment 0 is refreshed; page 3 reads the status when it is created.
     */
    public void setFollowState(String uid, int followStatus) {
        List<AtlasPicModel> pics = picList.getPics();
        if (pics == null || pics.isEmpty() || TextUtils.isEmpty(uid)) {
            return;
        }

        final int atlasCount = pics.size();
        AtlasPicModel atlas;
        UserInfoProtocol userInfo;
        ImageDetailFragment fragment;
        for (int index = 0; index < atlasCount; index++) {
            atlas = pics.get(index);
            userInfo = atlas.getProtocol().getUserInfo();
            // Pictures without user info are skipped.
            if (userInfo != null && uid.equals(userInfo.getUid())) {
                userInfo.setMyFollow(followStatus);

                fragment = fragments.get(index);
                if (fragment != null) {
                    fragment.refreshUserInfo();
                }
            }

        }
    }
}
