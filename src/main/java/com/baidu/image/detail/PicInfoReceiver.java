/*
 * Takes a loaded browse-detail model, finds the item for the fragment's picture and stores its
 * detail on the fragment, then updates the views now or marks them for later.
 */
package com.baidu.image.detail;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.BrowseDetailModel;
import com.baidu.image.protocol.EProtocolCode;

class PicInfoReceiver extends BasePresenter {

    final BaseDetailFragment fragment;

    PicInfoReceiver(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object msg) {
        handlePicInfo((BrowseDetailModel) msg);
    }

    protected void handlePicInfo(BrowseDetailModel res) {
        // The model's total is compared with the success code, so any other value drops the whole
        // result.
        if (res.getTotal() == EProtocolCode.Success.getCode()) {
            for (BrowseDetailModel.PicDetailItem item : res.getItems()) {
                // Items with a null id are skipped, and the first match wins.
                if (item.getPicId() != null && item.getPicId().equals(fragment.picProtocol.getPicId())) {
                    fragment.detailData = item.getPicDetail();
                    fragment.pendingScroll = true;
                    // updateNoWifi needs the views; before they exist, pendingScroll records
                    // that the detail is ready.
                    if (fragment.initialized) {
                        fragment.updateNoWifi();
                    }
                    break;
                }
            }
        }
    }

}
