/*
 * Picks out this picture's detail data from a list response, then shows the loaded data once the
 * view exists.
 */
package com.baidu.image.fragment.detail;

import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.model.PicListResponse;
import com.baidu.image.protocol.EProtocolCode;

class PicListCallback extends DataLoadListener<PicListResponse> {

    final BaseDetailFragment fragment;

    PicListCallback(BaseDetailFragment parent) {
        fragment = parent;
    }

    @Override
    protected void onResult(PicListResponse data) {
        if (data.getCode() == EProtocolCode.Success.getCode()) {
            // 查找与当前图片对应的条目
            for (PicListResponse.PicListItem item : data.getList()) {
                // The first item whose non-null picId matches wins. On a non-success code,
                // detailData is left as it was.
                if (item.getPicId() != null && item.getPicId().equals(fragment.picProtocol.getPicId())) {
                    fragment.detailData = item.getDetailData();
                    break;
                }
            }
        }
        // The flag is set even on failure. The data is shown now only if the view is already
        // created.
        fragment.pendingShow = true;
        if (fragment.viewCreated) {
            fragment.showLoadedData();
        }
    }
}
