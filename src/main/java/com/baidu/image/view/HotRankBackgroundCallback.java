/*
 * Receives a hot-ranking model as a presenter event and uses its icon bitmap as the background of
 * the search-result pager's header.
 */
package com.baidu.image.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.HotRankModel;

/**
 * 接收热门榜背景
 */
class HotRankBackgroundCallback extends BasePresenter {
    
    final SearchResultSpecialViewPager pager;
    
    HotRankBackgroundCallback(SearchResultSpecialViewPager parent){
        pager = parent;
    }

    @Override
    protected void onReceiveEvent(Object obj) {
        // The event object is cast to HotRankModel, so only that model type may be posted to this
        // presenter.
        showBackground((HotRankModel) obj);
    }
    
    protected void showBackground(HotRankModel t) {
        Bitmap cropedBitmap = t.getIcon();
        final Drawable bitmapDrawable = new BitmapDrawable(
                pager.context.getResources(), cropedBitmap);

        // Versions above Jelly Bean use setBackground; older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            pager.header.setBackground(bitmapDrawable);
        } else {
            pager.header.setBackgroundDrawable(bitmapDrawable);
        }
    }
}
