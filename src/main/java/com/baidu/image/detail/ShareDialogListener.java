package com.baidu.image.detail;

import com.baidu.image.share.BIShareDialog;

/**
 * 分享渠道点击: shares the page's picture through the fragment's share presenter, with the page
 * name as cache key and the page tag as image format.
 */
class ShareDialogListener implements BIShareDialog.ShareItemListener {

    final BaseDetailFragment fragment;

    ShareDialogListener(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int shareId) {
        fragment.sharePresenter.setDetailData(fragment.getDetailData());
        fragment.sharePresenter.share(fragment.picModel, fragment.getPageName(), shareId,
                fragment.getPageTag(), fragment.isImage);
    }
}
