/*
 * Lets a tester pick a server. The title shows the current server URL from the app config, and
 * DebugServerPresenter fills the list from a DebugHostRequest. Taps on list items go to
 * DebugServerItemClickListener.
 */
package com.baidu.image.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.presenter.DebugServerPresenter;
import com.baidu.image.protocol.debughost.DebugHostRequest;

/**
 * 调试页：选择服务器地址
 */
public class DebugActivity extends AppBaseActivity {

    TextView serverHintText;

    private DebugServerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        findViewById(R.id.title_back).setOnClickListener(new DebugCloseListener(this));
        serverHintText = (TextView) findViewById(R.id.server_hint);
        // Hint text followed by the URL now in use.
        serverHintText.setText(getResources().getString(R.string.server_hint) + getServerUrl());
        ListView listView = (ListView) findViewById(R.id.server_list);
        listView.setOnItemClickListener(new DebugServerItemClickListener(this));
        presenter = new DebugServerPresenter(this, listView, new DebugHostRequest());
        presenter.requestHostList();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Read from the application config on each call, not cached here.
     */
    String getServerUrl() {
        return BaiduImageApplication.getInstance().getConfig().getServerUrl();
    }
}
