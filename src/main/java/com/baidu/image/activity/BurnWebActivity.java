/*
 * Web page that, once the base web activity is created, loads the burn URL that EServerApi builds
 * from the current user's uid.
 */
package com.baidu.image.activity;

import android.os.Bundle;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.webbridge.WebActivity;

public class BurnWebActivity extends WebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String uid = BaiduImageApplication.getUserInfo().getUid();
        String queryUrl = EServerApi.getActiveBurnUrl(uid);
        loadUrl(queryUrl);
    }
}
