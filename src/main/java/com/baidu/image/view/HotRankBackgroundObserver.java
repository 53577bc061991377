/*
 * Wraps the loaded hot-rank icon bitmap in a semi-transparent drawable and sets it as the
 * background of the header's headerPicBlur view.
 */
package com.baidu.image.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.HotRankModel;

/**
 * 热门榜背景图加载后设置到头部视图
 */
class HotRankBackgroundObserver extends DataLoadListener<HotRankModel> {
    final ActiveHeaderView headerView;

    HotRankBackgroundObserver(ActiveHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    protected void onDataLoaded(HotRankModel model) {
        BitmapDrawable drawable = new BitmapDrawable(headerView.context.getResources(), model.getIcon());
        // Alpha runs from 0 to 255, so 100 leaves the background about 39% opaque.
        drawable.setAlpha(100);
        // setBackground was added in API 16, but this check uses it only above that level; API 16
        // and below take setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            headerView.headerPicBlur.setBackground(drawable);
        } else {
            headerView.headerPicBlur.setBackgroundDrawable(drawable);
        }
    }
}
