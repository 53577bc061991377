/*
 * A double-tap handler that FullScreenToggleTask installs when entering full screen. It posts a
 * DetailVideoDoubleEvent with the picture id, 0 and the header helper's hash code through the
 * application's registerBus, and returns true.
 */
package com.baidu.image.detail;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.data.DetailVideoDoubleEvent;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;

class NestedPhotoTapListener implements PhotoDraweeView.DoubleClickListener {
    final FullScreenToggleTask toggle;

    NestedPhotoTapListener(FullScreenToggleTask toggle) {
        this.toggle = toggle;
    }

    @Override
    public boolean onDoubleClick() {
        BaiduImageApplication.getInstance().registerBus(new DetailVideoDoubleEvent(toggle.fragment.picProtocol.getPicId(), 0, toggle.fragment.presenter.headerHelper.hashCode()));
        return true;
    }
}
