/*
 * Handles a choice in the share dialog. The item code selects which share statistic is recorded.
 * The current atlas's object URL is then shared through the fragment's share presenter, or a
 * failure toast is shown when there is no URL.
 */
package com.baidu.image.fragment;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.config.stat.NameTagTen;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.share.BIShareDialog;

class ImageDetailShareListener implements BIShareDialog.ShareItemListener {

    final ImageDetailFragment fragment;

    ImageDetailShareListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int i) {
        // Codes 1 to 5 map to Weibo, QQ, WeChat, WeChat feed and QQ feed events; any other code
        // records nothing but still goes on to sharing.
        switch (i) {
            case 1:
                StatUtil.onEvent(fragment.getActivity(), NameTagTen.simpleName, "shareWeibo");
                break;
            case 2:
                StatUtil.onEvent(fragment.getActivity(), NameTagTen.simpleName, "shareQQ");
                break;
            case 3:
                StatUtil.onEvent(fragment.getActivity(), NameTagTen.simpleName, "shareWechat");
                break;
            case 4:
                StatUtil.onEvent(fragment.getActivity(), NameTagTen.simpleName, "shareWechatFeed");
                break;
            case 5:
                StatUtil.onEvent(fragment.getActivity(), NameTagTen.simpleName, "shareQQFeed");
                break;
        }

        String url = fragment.atlasModel.getPicProtocol().getObjUrl();
        // Statistics are recorded before this check, so a share that fails for lack of a URL is
        // still counted.
        if (url == null) {
            UiUtils.showToast(BaiduImageApplication.getInstance(), R.string.share_fail_txt);
        } else {
            // The item code is passed on unchanged, along with a dot followed by whatever
            // FileUtils.getFileExtension returns for the URL and the fragment's isImageType flag.
            fragment.sharePresenter.share(fragment.atlasModel, url, i, "." + com.baidu.image.framework.utils.FileUtils.getFileExtension(url), fragment.isImageType);
        }
    }
}
