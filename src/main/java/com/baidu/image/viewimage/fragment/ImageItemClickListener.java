/*
 * Handles taps in image lists in two ways. A list or grid tap opens the detail activity by class
 * name, sharing the data set and passing the position as "index". A tap on a recognition-result
 * row opens that row's URL in WebAppActivity.
 */
package com.baidu.image.viewimage.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.image.viewimage.activity.WebAppActivity;
import com.baidu.image.viewimage.controller.ImageListController;
import com.baidu.image.viewimage.model.STUInfoImageListItem;

/**
 * 点列表中的图片：打开大图页，大图页与列表共用数据集，从点中的那张开始. 识图结果的一行只给出来源网页，在网页界面打开.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener, STUInfoImageListItem.OnItemClickListener {
    /** 大图页，按类名打开 */
    static final String DETAIL_ACTIVITY = "com.baidu.image.viewimage.activity.ImageDetailActivity";

    private final BaseFragment fragment;

    ImageItemClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header views, so with two headers position 5 becomes data
        // index 3. Other AdapterViews use the position unchanged.
        int headers = parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
        int index = position - headers;
        // Header taps (negative index), a missing data set and positions past the item count, such
        // as footers, are all ignored.
        if (index < 0 || fragment.dataSetController == null || index >= fragment.dataSetController.getCount()) {
            return;
        }
        // The data set goes to the detail page through the ImageListController singleton, not the
        // intent; only the index travels as an extra.
        ImageListController.getInstance().setDataSet(fragment.dataSetController);
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), DETAIL_ACTIVITY);
        intent.putExtra("index", index);
        fragment.startActivity(intent);
    }

    @Override
    public void onItemClick(String url) {
        fragment.startActivity(new Intent(fragment.getActivity(), WebAppActivity.class).putExtra("url", url));
    }
}
