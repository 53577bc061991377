package com.baidu.image.activity;

import android.view.View;

import com.baidu.image.adapter.FaceUAdapter;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.stats.pages.FaceuPageNames;

/**
 * A tap on a face in the list makes it the current face.
 */
class FaceItemClickListener implements FaceUAdapter.ItemClickListener {
    final FaceViewActivity activity;

    FaceItemClickListener(FaceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        StatUtil.onEvent(activity, FaceuPageNames.PAGE_NAME, "faceuChangeModel");
        activity.selectFace(position);
    }
}
