/*
 * Prepares the upload-complete presenter for sharing. doWork updates its tags and looks up the
 * article by cover URL. It then replaces articleWrapper with one holding only that article, copies
 * the count, and posts ShareRefreshRunnable so that refreshShare runs through MainThreadUtils.
 */
package com.baidu.image.presenter;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.ArticleInfo;
import com.baidu.image.model.ArticleWrapper;
import com.baidu.image.utils.MainThreadUtils;

class PictureCompleteDoShareTask extends NormalOperation {
    final UploadCompletePresenter presenter;
    final ArticleInfo articleInfo;

    PictureCompleteDoShareTask(final UploadCompletePresenter presenter, final ArticleInfo articleInfo) {
        super();
        this.presenter = presenter;
        this.articleInfo = articleInfo;
    }

    @Override
    protected boolean doWork() {
        presenter.updateTags(articleInfo.getTags());

        ArticleInfo articleInfo2 =
                presenter.queryArticleByPicId(articleInfo.getCoverUrl(), articleInfo);
        presenter.articleWrapper = new ArticleWrapper();
        presenter.articleWrapper.getArticles().clear();
        presenter.articleWrapper.addArticle(articleInfo2);
        presenter.count = articleInfo.getCount();
        // Posted last so that refreshShare sees the new articleWrapper and count.
        MainThreadUtils.post(new ShareRefreshRunnable(this));
        return true;
    }

    @Override
    public String getTag() {
        return "PictureCompleteDoShare";
    }

}
