/*
 * Shares content from a web page through a SocialShareManager that is created on first use and
 * given a ShareImplementation callback. onTencentRecive forwards activity results to the QQ result
 * handler. shareActive downloads a remote image to a temp file and shares it after the download,
 * or shares directly when the image is not remote.
 */
package com.baidu.image.webbridge.imghandler;

import android.app.Activity;
import android.content.Intent;

import com.baidu.image.model.ShareInfo;
import com.baidu.image.impl.ShareImplementation;
import com.baidu.image.operation.DownloadOperation;
import com.baidu.image.operation.DownloadShareOperation;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.utils.AppStorage;

import java.io.File;

public class H5ShareManager {

    private SocialShareManager mSocialShareManager;

    private Activity activity;
    
    /**
     * Holds the most recent download started by shareActive.
     */
    DownloadOperation downloadOperation;

    public H5ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void onTencentRecive(int requestCode, int resultCode, Intent data) {
        delayInitShareManager();
        mSocialShareManager.handleQqActivityResult(requestCode, resultCode, data);
    }

    private void delayInitShareManager() {
        // Creates the manager only once per instance; WebActivity uses a new instance for every
        // activity result, so each result builds its own manager.
        if (mSocialShareManager == null) {
            mSocialShareManager = SocialShareManager.create(activity);
            mSocialShareManager.setCallback(new ShareImplementation());
        }
    }
    
    /**
     * 网页内点击分享按钮：远程图片先下载到本地再分享，否则直接分享
     * @param shareInfo
     */
    public void shareActive(ShareInfo shareInfo) {
        delayInitShareManager();
        if (shareInfo.imageUrl.toLowerCase().startsWith("http")) {
            // The file is named after the current time in milliseconds, so two shares in the same
            // millisecond would use the same file name.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = AppStorage.getTempFile(activity, fileName);
            downloadOperation = new DownloadShareOperation(shareInfo.imageUrl, file.getPath(), 0, shareInfo,
                    mSocialShareManager);
            downloadOperation.execute();
        } else {
            mSocialShareManager.dispatchShare(shareInfo.platform, shareInfo.title,
                    shareInfo.content, shareInfo.linkUrl,
                    shareInfo.imageUrl, shareInfo.source);
        }
    }

}
