/*
 * Opens the social share panel listing every platform, anchored to the activity's decor view, and
 * receives the result as its listener. Both JSON completion variants funnel into the no-argument
 * onComplete, which shows a toast. Cancel and error do nothing. One instance is created lazily and
 * shared.
 */
package com.baidu.image.viewimage.share;

import android.app.Activity;
import android.content.Context;

import com.app.common.util.ToastUtils;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享图片: 弹出社会化分享的平台列表, 分享成功时提示.
 */
public class ShareManager implements IBaiduListener {
    /** 列出全部分享平台 */
    private static final String BATCH_SHARE = "batchshare";

    private static ShareManager instance;

    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void share(Activity activity, ShareContent content) {
        SocialShare share = SocialShare.getInstance(activity);
        share.setParentView(activity.getWindow().getDecorView());
        // Passing this as the listener routes the share result to the callbacks below.
        share.share(content, BATCH_SHARE, this, true);
    }

    @Override
    public void onComplete() {
        ToastUtils.show("分享成功");
    }

    @Override
    public void onComplete(JSONObject object) {
        onComplete();
    }

    @Override
    public void onComplete(JSONArray array) {
        onComplete();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(BaiduException exception) {
    }
}
