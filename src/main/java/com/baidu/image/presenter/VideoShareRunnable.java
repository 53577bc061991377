/*
 * Shares an uploaded video through the presenter's share helper. The title is a fixed prefix plus
 * a randomly chosen text from a string array, and the video link is built from the article's
 * summary. Exceptions are caught and logged, so a failure produces no share.
 */
package com.baidu.image.presenter;

import com.baidu.image.R;
import com.baidu.image.model.ArticleInfo;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.framework.utils.Logger;

import java.util.Random;

/**
 * 分享视频
 */
class VideoShareRunnable implements Runnable {
    final UploadCompletePresenter presenter;
    final ArticleInfo articleInfo;
    final boolean flag;

    VideoShareRunnable(final UploadCompletePresenter presenter, final ArticleInfo articleInfo, boolean flag) {
        this.presenter = presenter;
        this.articleInfo = articleInfo;
        this.flag = flag;

    }

    @Override
    public void run() {
        try {
            String[] shares = presenter.context.getResources().getStringArray(R.array.share_txt_array);
            Random random = new Random();
            // nextInt throws on an empty array, and the catch below turns that into a logged
            // error.
            int index = random.nextInt(shares.length);

            String shareType = presenter.context.getString(R.string.share_weibo_self_title);
            String shareTitle = shareType + shares[index];
            String imgUrl = articleInfo.getPublishTime();

            String uid = UserManager.getInstance().getUserInfo().getUid();
            // The user id is passed as both uid and token when the video link is built.
            String token = uid;
            String url = EServerApi.getVideoLink(uid, token, articleInfo.getSummary());

            // The same string goes in as both title and text, and flag is passed through
            // unchanged.
            presenter.shareHelper.shareVideo(shareTitle, shareTitle, imgUrl, url, flag);
        } catch (Exception e) {
            Logger.errorWithStack("UploadCompletePresenter", e);
        }
    }
}
