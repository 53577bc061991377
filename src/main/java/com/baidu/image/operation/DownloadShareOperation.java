package com.baidu.image.operation;

import com.baidu.image.model.ShareInfo;
import com.baidu.image.share.SocialShareManager;

import java.io.File;

/**
 * Downloads a web page's share image to a local file, then shares it with the page's share info,
 * the local file in place of the remote image.
 */
public class DownloadShareOperation extends DownloadOperation {

    private final String filePath;
    private final ShareInfo shareInfo;
    private final SocialShareManager socialShareManager;

    /**
     * type is the download type of the share download family; a plain download has no use for it.
     */
    public DownloadShareOperation(String url, String filePath, int type, ShareInfo shareInfo,
            SocialShareManager socialShareManager) {
        super(url, filePath);
        this.filePath = filePath;
        this.shareInfo = shareInfo;
        this.socialShareManager = socialShareManager;
    }

    @Override
    protected boolean doWork() {
        boolean result = super.doWork();
        // A failed download leaves no file, and nothing is shared.
        if (new File(filePath).isFile()) {
            socialShareManager.dispatchShare(shareInfo.platform, shareInfo.title,
                    shareInfo.content, shareInfo.linkUrl, filePath, shareInfo.source);
        }
        return result;
    }
}
