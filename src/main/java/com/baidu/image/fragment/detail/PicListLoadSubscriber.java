/*
 * Applies a picture-list result to the detail fragment, copying the matching item's detail data on
 * success, then marking data loaded and binding it if the fragment is already initialized.
 */
package com.baidu.image.fragment.detail;

import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.PicListResponse;
import com.baidu.image.protocol.EProtocolCode;

import java.util.Iterator;

class PicListLoadSubscriber extends DataLoadListener<PicListResponse> {
    final BaseDetailFragment fragment;

    PicListLoadSubscriber(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onEvent(PicListResponse picListResult) {
        if (picListResult.getCode() == EProtocolCode.Success.getCode()) {
            Iterator<PicListResponse.PicListItem> iterator = picListResult.getList().iterator();
            while (iterator.hasNext()) {
                PicListResponse.PicListItem picItem = iterator.next();
                // Null ids never match; the first matching item wins.
                if (picItem.getPicId() != null && picItem.getPicId().equals(this.fragment.picProtocol.getPicId())) {
                    this.fragment.picDetailData = picItem.getDetailData();
                    break;
                }
            }
        }
        // Set even on failure or no match, leaving picDetailData unchanged then.
        this.fragment.dataLoaded = true;
        if (this.fragment.initialized) {
            this.fragment.bindPicDetail();
        }
    }
}
