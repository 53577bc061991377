/*
 * Shares the picture held by the share view to the platform chosen in the share dialog. It passes
 * the picture's URL, file extension and a flag that is true when the picture type is 0.
 */
package com.baidu.image.view;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.share.BIShareDialog;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;

/**
 * 点击分享按钮，分享到各个平台的监听类
 */
class ShareDialogClickListener implements BIShareDialog.ShareItemListener {

    final ShareView view;

    ShareDialogClickListener(ShareView parent) {
        view = parent;
    }

    @Override
    public void onClick(int i) {
        String objUrl = view.picProtocol.getObjUrl();
        // The extension is built before the emptiness check, so getFileExtension also runs when
        // the URL is empty.
        String fileExt = "." + FileUtils.getFileExtension(objUrl);

        // An empty URL shows a failure toast and shares nothing.
        if (CollectionUtils.isEmpty(objUrl)) {
            UiUtils.showToast(BaiduImageApplication.getInstance(), R.string.share_fail_txt);
            return;
        }

        AtlasPicModel atlasPicModel = new AtlasPicModel(view.picProtocol);
        view.mediaSharePresenter.share(atlasPicModel, objUrl, i, fileExt,
                view.picProtocol.getType() == 0);
    }
}
