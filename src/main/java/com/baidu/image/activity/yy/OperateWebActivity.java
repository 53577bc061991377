/*
 * Opens a web page for an activity: start builds an intent carrying the activity and template ids,
 * and onCreate reads them back and loads the server URL built from both, closing itself when
 * either is missing.
 */
package com.baidu.image.activity.yy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.image.protocol.EServerApi;
import com.baidu.image.webbridge.WebActivity;

public class OperateWebActivity extends WebActivity{
    public static void start(Context context, String activeId, String templateId) {
        Intent intent = new Intent(context, OperateWebActivity.class);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service, requires the new task flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("actid", activeId);
        intent.putExtra("tplid", templateId);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String activeId = this.getIntent().getStringExtra("actid");
        String templateId = this.getIntent().getStringExtra("tplid");
        if (TextUtils.isEmpty(activeId) || TextUtils.isEmpty(templateId)) {
            finish();
            return;
        }
        
        loadUrl(EServerApi.getActiveUrl(activeId, templateId));
    }
}
