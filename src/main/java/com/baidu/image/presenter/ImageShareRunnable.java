/*
 * Builds the share text and link for an uploaded picture and passes them to the presenter's share
 * helper. Type 1 uses the default weibo text with the server host URL. Any other type uses the
 * picture's category, or a default image text when that is empty, with an image detail URL.
 * Exceptions are caught and logged, so a failure produces no share.
 */
package com.baidu.image.presenter;

import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.model.ArticleWrapper;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.framework.utils.Logger;

/**
 * 分享图片
 */
class ImageShareRunnable implements Runnable {
    final UploadCompletePresenter presenter;
    final ArticleWrapper wrapper;
    final int type;

    ImageShareRunnable(final UploadCompletePresenter presenter, final ArticleWrapper wrapper, int type) {
        this.presenter = presenter;
        this.wrapper = wrapper;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            String share_title = presenter.context.getResources().getString(R.string.share_title);
            String uid = UserManager.getInstance().getUserInfo().getUid();
            String shareID = wrapper.getInfo().getName();
            String shareTxt = "";
            String url = "";

            if (type == 1) {
                shareTxt = presenter.context.getString(R.string.default_share_weibo_txt);
                url = EServerApi.getHost().getUrl();

            } else {
                String imgTxt = wrapper.getInfo().getCategory();
                if (TextUtils.isEmpty(imgTxt)) {
                    imgTxt = presenter.context.getString(R.string.default_share_image_txt);
                } else {
                    imgTxt = wrapper.getInfo().getCategory();
                }
                shareTxt = imgTxt;
                // The user id is passed as both uid and token when the detail URL is built.
                String token = uid;
                url = EServerApi.getImageDetailUrl(uid, token, shareID);

            }
            String imgUrl = wrapper.getInfo().getSourceUrl();
            // The publish time value is what goes into the price argument of shareImage.
            String price = wrapper.getInfo().getPublishTime();
            presenter.shareHelper.shareImage(share_title, shareTxt, imgUrl, price, url, type);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorWithStack("UploadCompletePresenter", e);
        }
    }
}
