/*
 * Downloads an image through DownloadOperation and then shares it. onResult first runs the
 * parent's handling. For a non-null result, it resolves a path from the downloaded file via
 * ImageFileUtils.createPicInfo. It then passes that path, with the stored ShareContent fields, to
 * SocialShareManager.shareImage. An empty path skips sharing.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.data.ShareContent;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.utils.ImageFileUtils;

public class ShareDownloadOperation extends DownloadOperation {

    ShareContent shareData;
    SocialShareManager socialShareManager;

    public ShareDownloadOperation(String mUrl, String mPath, int mType,
                                  ShareContent shareData, SocialShareManager socialShareManager) {
        super(mUrl, mPath, mType);
        this.shareData = shareData;
        this.socialShareManager = socialShareManager;
    }

    @Override
    public void onResult(DownloadResult result) {
        super.onResult(result);
        if (result != null) {
            String path = ImageFileUtils.createPicInfo(result.file.getAbsolutePath()).getPath();
            if (!TextUtils.isEmpty(path)) {
                socialShareManager.shareImage(shareData.title, shareData.url, shareData.content, shareData.count, path,
                        shareData.icon);
            }
        }
    }
}
