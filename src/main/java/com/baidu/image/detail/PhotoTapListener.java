/*
 * A double-tap handler for an image detail page that posts a DetailVideoDoubleEvent with the
 * picture id, 0 and the header helper's hash code through registerBus, then returns true.
 */
package com.baidu.image.detail;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.data.DetailVideoDoubleEvent;
import com.baidu.image.widget.photodraweeview.PhotoDraweeView;

class PhotoTapListener implements PhotoDraweeView.DoubleClickListener {
    final ImageDetailFragment fragment;

    PhotoTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleClick() {
        BaiduImageApplication.getInstance().registerBus(new DetailVideoDoubleEvent(fragment.picProtocol.getPicId(), 0, fragment.presenter.headerHelper.hashCode()));
        return true;
    }
}
