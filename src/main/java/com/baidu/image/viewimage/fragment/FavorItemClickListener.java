/*
 * Opens the detail activity for a tapped favorite. The fragment's data set goes through the
 * ImageListController singleton, and the tapped position goes as the "index" extra.
 */
package com.baidu.image.viewimage.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.model.WaterFallCellItem;

/**
 * 点收藏中的图片：打开大图页，从点中的那张开始.
 */
class FavorItemClickListener implements WaterFallCellItem.OnItemClickListener {
    private final ImageFavorFragment fragment;

    FavorItemClickListener(ImageFavorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Ignores the tap when there is no data set or pos lies outside 0 to count-1, so the
        // detail page never gets an index it cannot show.
        if (fragment.dataSetController == null || pos < 0 || pos >= fragment.dataSetController.getCount()) {
            return;
        }
        ImageListController.getInstance().setDataSet(fragment.dataSetController);
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), ImageItemClickListener.DETAIL_ACTIVITY);
        intent.putExtra("index", pos);
        fragment.startActivity(intent);
    }
}
