/*
 * Fetches the social-share host for the current uid. It keeps the host only if it looks like an
 * http(s) address, setting it on SocialShareManager and saving it in preferences.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.share.BrowserShareHostRequest;
import com.baidu.image.protocol.share.BrowserShareHostResponse;
import com.baidu.image.share.SocialShareManager;

public class BrowseShareHostOperation extends NormalOperation {

    BrowserShareHostRequest request;

    /**
     * The uid is read once here, so the request uses the uid current at construction, not at run
     * time.
     */
    public BrowseShareHostOperation() {
        request = new BrowserShareHostRequest();
        String uid = UserManager.getInstance().getCurrentUid();
        request.setUid(uid);
    }

    @Override
    protected boolean doWork() {
        BrowserShareHostResponse response = new ProtocolWrapper<BrowserShareHostResponse>()
                .send(request);
        if (response.getData() != null ) {
            String host = response.getData().getHost();
            if (!TextUtils.isEmpty(host) && host.toLowerCase().startsWith("http")) {
                SocialShareManager.setShareHost(host);
                BaiduImageApplication.getInstance().getPreferences()
                        .putString("shared_prefs_social_auth", host);
            }
        }
        // Returns true even when no data came back or the host was rejected.
        return true;
    }

    @Override
    public String getKey() {
        return "BrowseShareHostOperation";
    }

}
