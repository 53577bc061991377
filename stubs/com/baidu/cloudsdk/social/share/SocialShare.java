// Stand-in for the vendor's cloud share SDK, which no registry serves.
// No share target is installed here: a share reports an error to its listener.
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.view.View;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;

public class SocialShare {
    private static SocialShare instance;

    private View parentView;

    public static synchronized SocialShare getInstance(Context context) {
        if (instance == null) {
            instance = new SocialShare();
        }
        return instance;
    }

    public static synchronized void clean() {
        instance = null;
    }

    public void setParentView(View view) {
        parentView = view;
    }

    public void share(ShareContent content, String mediaType, IBaiduListener listener, boolean showLoading) {
        if (listener != null) {
            listener.onError(new BaiduException("no share target for " + mediaType));
        }
    }
}
