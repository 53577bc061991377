/*
 * Opens the detail page at the tapped cell of the waterfall. The fragment's data set is installed
 * in the ImageListController singleton before the activity starts, so the detail page pages
 * through the same items. The intent's index is the tapped position, and its tag is the filter's
 * first tag.
 */
package com.baidu.image.viewimage.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.model.WaterFallCellItem;

/**
 * 点瀑布流中的格子：打开大图页，大图页与瀑布流共用数据集，从点中的那张开始.
 */
class CellItemClickListener implements WaterFallCellItem.OnItemClickListener {
    private final HallFragment fragment;

    CellItemClickListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Taps made before the data has loaded, or outside the current item range, are ignored.
        if (fragment.dataSetController == null || pos < 0 || pos >= fragment.dataSetController.getCount()) {
            return;
        }
        ImageListController.getInstance().setDataSet(fragment.dataSetController);
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), ImageItemClickListener.DETAIL_ACTIVITY);
        intent.putExtra("tag", fragment.listFilter.getTag1());
        intent.putExtra("index", pos);
        fragment.startActivity(intent);
    }
}
