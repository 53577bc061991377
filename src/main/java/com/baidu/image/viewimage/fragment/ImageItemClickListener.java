package com.baidu.image.viewimage.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.image.viewimage.controller.ImageListController;

/**
 * 点列表中的图片：打开大图页，大图页与列表共用数据集，从点中的那张开始.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
    /** 大图页，按类名打开 */
    static final String DETAIL_ACTIVITY = "com.baidu.image.viewimage.activity.ImageDetailActivity";

    private final BaseFragment fragment;

    ImageItemClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headers = parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
        int index = position - headers;
        if (index < 0 || fragment.dataSetController == null || index >= fragment.dataSetController.getCount()) {
            return;
        }
        ImageListController.getInstance().setDataSet(fragment.dataSetController);
        Intent intent = new Intent();
        intent.setClassName(fragment.getActivity(), DETAIL_ACTIVITY);
        intent.putExtra("index", index);
        fragment.startActivity(intent);
    }
}
