/*
 * Builds share text for an uploaded article and passes it to the presenter's share manager. The
 * title is a fixed prefix plus one random sentence from a string array plus a fixed suffix. The
 * category is put in front of it for the share body, and used alone as the WeChat title when
 * present. The link is built from the current user's uid and the article summary, and any
 * exception stops the share and is logged.
 */
package com.baidu.image.presenter;

import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.model.ArticleInfo;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.framework.utils.Logger;

import java.util.Random;

final class ShareTextRunnable implements Runnable {
    /**
     * Share target type, passed unchanged to the share manager.
     */
    final int type;
    final ArticleInfo video;
    final UploadCompletePresenter presenter;

    ShareTextRunnable(UploadCompletePresenter presenter2, ArticleInfo articleInfo, int i) {
        presenter = presenter2;
        video = articleInfo;
        type = i;
    }

    @Override
    public void run() {
        try {
            // A null or empty category becomes "", so it adds nothing to the text.
            String category = TextUtils.isEmpty(video.getCategory()) ? "" : video.getCategory();
            Random random = new Random();
            String[] shareSentence = presenter.context.getResources().getStringArray(R.array.share_txt_array);
            // nextInt picks an index from 0 to length minus 1, e.g. a three-entry array gives
            // index 0, 1 or 2.
            String shareTxt = presenter.context.getString(R.string.share_weibo_self_title)
                    + shareSentence[random.nextInt(shareSentence.length)];
            String shareTitle = shareTxt + presenter.context.getString(R.string.share_weibo_title_suffix);
            String shareContent = category + shareTitle;
            // With a category "Food" the WeChat title is just "Food"; without one it falls back to
            // the full generated title.
            String shareWxTitle = !TextUtils.isEmpty(category) ? category : shareTitle;

            String showImageTime = video.getPublishTime();
            String uid = UserManager.getInstance().getUserInfo().getUid();
            // The current user's uid is given as both the first and second argument.
            String shareLink = EServerApi.getVideoLink(uid, uid, video.getSummary());
            presenter.shareManager.share(shareContent, shareWxTitle, shareLink, type, video.getSourceUrl(), showImageTime);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.errorWithStack("UploadCompletePresenter", e);
        }
    }
}
