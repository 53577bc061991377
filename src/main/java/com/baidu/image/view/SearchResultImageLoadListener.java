package com.baidu.image.view;

import android.view.View;

import com.baidu.image.imageloader.ImageResult;
import com.baidu.image.imageloader.SimpleLoadListener;
import com.baidu.image.operation.FoundBlurOperation;

/**
 * 头图加载回调
 */
class SearchResultImageLoadListener extends SimpleLoadListener {
    
    final SearchResultSpecialViewPager pager;
    
    SearchResultImageLoadListener(SearchResultSpecialViewPager parent){
        pager = parent;
    }

    @Override
    public void onLoadComplete(String uri, View view, ImageResult imgRet) {
        // 加载图片完成后模糊图片
        if (imgRet != null && imgRet.getBitmap() != null) {
            // The header bitmap is cropped to a square, scaled down and blurred with radius 10.
            // The result goes to the pager's dataSubscription. Nothing happens when no bitmap
            // loaded.
            FoundBlurOperation foundBlurOperation = new FoundBlurOperation(
                    pager.cropCenterSquare(imgRet.getBitmap()), 0);
            foundBlurOperation.setBlurRadius(10.0F);
            foundBlurOperation.setScaleDown(true);
            foundBlurOperation.setRecycleSource(true);
            foundBlurOperation.setOwner(pager.dataSubscription);
            foundBlurOperation.execute();
        }
    }
}
