/*
 * Opens the detail activity for a tapped result. The view's Integer tag is the index, and the
 * fragment's data set is first placed in the shared ImageListController singleton so that the
 * detail page and the result list work on one data set.
 */
package com.baidu.image.viewimage.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.image.viewimage.controller.ImageListController;

/**
 * 点搜索结果中的一张图 (tag 为其序号): 打开大图页, 大图页与结果列表共用数据集.
 */
class RowRetryClickListener implements View.OnClickListener {
    private final BaseFragment fragment;

    RowRetryClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps on views without an Integer tag, or before the fragment has a data set, do nothing.
        if (!(v.getTag() instanceof Integer) || fragment.dataSetController == null) {
            return;
        }
        // Set before startActivity so the data set is in place when the new activity starts.
        ImageListController.getInstance().setDataSet(fragment.dataSetController);
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), ImageItemClickListener.DETAIL_ACTIVITY);
        intent.putExtra("tag", "搜索");
        intent.putExtra("index", (Integer) v.getTag());
        fragment.startActivity(intent);
    }
}
