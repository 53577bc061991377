/*
 * Receives the result of a Weibo share and turns it into a ShareResult event for the rest of the
 * app. onCreate builds the SDK's share API with the app key, and each incoming intent is handed to
 * it along with this activity, which implements the SDK's callback method a: the launching intent,
 * a new one in onNewIntent, and the launching intent again after any activity result.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.model.ShareResult;

public class WBEnterActivity extends AppBaseActivity implements com.sina.weibo.sdk.api.share.e.b {

    /**
     * 微博分享Api
     */
    private com.sina.weibo.sdk.api.share.f shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareApi = com.sina.weibo.sdk.api.share.o.a(this, "YOUR_WEIBO_APP_KEY");
        shareApi.b();

        shareApi.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        shareApi.a(intent, this);
    }

    /**
     * 处理微博分享的结果。
     *
     * @param baseResponse 微博返回的数据对象
     */
    @Override
    public void a(com.sina.weibo.sdk.api.share.c baseResponse) {
        // Sets the code that is posted from the response's b field: 1 becomes -2, 2 becomes -3,
        // and any other value keeps 0. The activity then finishes, whatever the code.
        int errorCode = 0;
        switch (baseResponse.b) {
            case 1:
                errorCode = -2;
                break;
            case 2:
                errorCode = -3;
                break;
            default:
                break;
        }
        BaiduImageApplication.getInstance().postEvent(new ShareResult(errorCode));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shareApi.a(getIntent(), this);
    }
}
