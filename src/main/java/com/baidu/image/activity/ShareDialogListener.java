/*
 * Shares the detail page's picture to the platform the user picks, using the picture's object URL;
 * the activity's sharePresenter must exist by the time of the click.
 */
package com.baidu.image.activity;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.utils.UiUtils;

/**
 * 详情页分享到各个平台的监听.
 */
class ShareDialogListener implements BIShareDialog.ShareItemListener {
    final ImageDetailActivity activity;
    final AtlasPicModel model;

    ShareDialogListener(ImageDetailActivity activity, AtlasPicModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(int shareId) {
        String objUrl = model.getPicProtocol().getObjUrl();
        // Without a URL nothing can be shared, so a failure toast is shown instead and the
        // presenter is not called.
        if (TextUtils.isEmpty(objUrl)) {
            UiUtils.showToast(BaiduImageApplication.getInstance(), R.string.share_fail_txt);
            return;
        }
        // The file extension taken from the URL is passed with a leading dot added.
        activity.sharePresenter.share(model, objUrl, shareId, "." + FileUtils.getFileExtension(objUrl));
    }
}
