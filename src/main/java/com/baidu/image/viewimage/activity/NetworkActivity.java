/*
 * Opens a channel page by class name when the network is up, passing classify_name as _tag and
 * "subscribe" as the source; otherwise it shows an offline page whose retry button tries again.
 */
package com.baidu.image.viewimage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.image.R;
import com.baidu.net.NetworkUtil;

/**
 * 打开首页的频道（classify_name）：联网时转到频道的图片页，没联网时显示提示，点重试再检查.
 */
public class NetworkActivity extends ImageBaseActivity {
    /** 频道页，按类名打开 */
    static final String CHANNEL_ACTIVITY = "com.baidu.image.viewimage.activity.PagerImageListActivity";

    private String classifyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classifyName = getIntent().getStringExtra("classify_name");
        // If the network is down when the activity is created, it stays on the retry layout until
        // a retry succeeds and finishes it.
        if (!openChannel()) {
            setContentView(R.layout.network_activity);
            findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChannel();
                }
            });
        }
    }

    /** 联网时打开频道并关闭本页，返回是否已打开 */
    final boolean openChannel() {
        if (!NetworkUtil.isConnected()) {
            return false;
        }
        Intent intent = new Intent();
        // The target is named by a string, so renaming that class is not caught at compile time.
        intent.setClassName(this, CHANNEL_ACTIVITY);
        intent.putExtra("_tag", classifyName);
        intent.putExtra("from", "subscribe");
        startActivity(intent);
        finish();
        // Set after finish so the slide applies to this exit and the channel page's entry.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        return true;
    }
}
