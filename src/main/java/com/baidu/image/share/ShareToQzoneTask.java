package com.baidu.image.share;

import android.app.Activity;
import android.os.Bundle;

/**
 * 分享到Ｑｚｏｎｅ的Ｔａｓｋ
 */

class ShareToQzoneTask implements Runnable {
    final Bundle bundle;
    final SocialShareManager manager;

    ShareToQzoneTask(SocialShareManager manager,Bundle bundle) {
        this.manager = manager;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Silently does nothing until both tencent and a listener from setQqListener are
        // present. The context cast needs an Activity.
        if (manager.tencent != null && manager.qqListener != null) {
            manager.tencent.shareToQzone((Activity) manager.context,
                    bundle, manager.qqListener);
        }
    }
}
