/*
 * One-shot layout listener that sizes the upload grid's cells once the grid has a measured width,
 * then unregisters itself so later layouts keep that size.
 */
package com.baidu.image.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class PictureUploadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	final PictureUploadAcitvity activity;
	
	PictureUploadLayoutListener(PictureUploadAcitvity activity){
		this.activity = activity;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        final int width = activity.gridView.getWidth();
        // Integer division throughout, for example width 1000 with item size 300 and spacing 10
        // gives 3 columns and cells of (1000 - 2*10) / 3 = 326 pixels.
        final int colums = width / PictureUploadAcitvity.gridItemImageSize;
        final int cellWidth = (width - (colums - 1) * PictureUploadAcitvity.gridItemSpaceSize) / colums;
        activity.gridAdapter.setItemSize(cellWidth);
        // removeOnGlobalLayoutListener only exists from API 16, so older devices need the
        // deprecated method name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

}
