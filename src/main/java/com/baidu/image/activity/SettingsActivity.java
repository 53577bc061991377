/*
 * Settings screen whose rows all route their clicks to one onClick switch that opens a page, shows
 * a dialog or calls a presenter. The confirm and logout dialogs and the update presenter are built
 * on first use and reused, while the download-path and server-list presenters are built in
 * onCreate. Clearing the cache runs in the background and reports back through saveCallback, and
 * choosing a server writes it to the app config. refreshSettings redraws cache size, current
 * server and logout visibility from shared state, so it needs the views found in onCreate.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.model.EmptyModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.presenter.DebugServerListPresenter;
import com.baidu.image.presenter.DownloadPathPresenter;
import com.baidu.image.presenter.UpdatePresenter;
import com.baidu.image.protocol.debughost.DebugHostRequest;
import com.baidu.image.utils.BackgroundTaskUtils;
import com.baidu.image.widget.BIConfirmDialog;

import java.util.Map;

/**
 * 设置页：通知设置、下载路径、清除缓存、检查更新、关于、退出登录、服务器选择
 */
public class SettingsActivity extends AppBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Created on the first clear-cache click and reused after; its listener is a
     * SettingsConfirmListener bound to this activity.
     */
    BIConfirmDialog confirmDialog;
    /**
     * Built the same way on the first logout click, with a SettingsLogoutListener bound to this
     * activity.
     */
    BIConfirmDialog logoutDialog;
    /**
     * Kept so refreshSettings can show or hide the row by login state.
     */
    private View logoutView;
    private TextView cacheSizeText;
    private TextView serverHintText;
    private DownloadPathPresenter downloadPathPresenter;
    private UpdatePresenter updatePresenter;
    private DebugServerListPresenter serverListPresenter;
    /** Hears when the cache has been cleared. */
    private SettingsSaveCallback saveCallback = new SettingsSaveCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Back and every setting row share this activity as listener; onClick tells them apart by
        // view id.
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.settings_notice).setOnClickListener(this);
        findViewById(R.id.settings_download_path).setOnClickListener(this);
        findViewById(R.id.settings_clear_cache).setOnClickListener(this);
        findViewById(R.id.settings_update).setOnClickListener(this);
        findViewById(R.id.settings_about).setOnClickListener(this);
        logoutView = findViewById(R.id.settings_logout);
        logoutView.setOnClickListener(this);
        cacheSizeText = (TextView) findViewById(R.id.settings_cache_size);
        // The presenter gets the path label view and opens the path menu when the download-path
        // row is clicked.
        downloadPathPresenter = new DownloadPathPresenter(this,
                (TextView) findViewById(R.id.settings_download_path_text));

        serverHintText = (TextView) findViewById(R.id.server_hint);
        ListView serverList = (ListView) findViewById(R.id.server_list);
        serverList.setOnItemClickListener(this);
        // Server choices come from a DebugHostRequest and are listed in serverList; a tap lands in
        // onItemClick.
        serverListPresenter = new DebugServerListPresenter(this, serverList, new DebugHostRequest());
        serverListPresenter.loadServers();
        // Runs last because it writes to cacheSizeText, serverHintText and logoutView, which must
        // be found first.
        refreshSettings();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_notice:
                startActivity(new Intent(this, SetNoticeActivity.class));
                break;
            case R.id.settings_download_path:
                downloadPathPresenter.showPathMenu();
                break;
            case R.id.settings_clear_cache:
                // Built once; later clicks show the same dialog again.
                if (confirmDialog == null) {
                    confirmDialog = new BIConfirmDialog(this);
                    confirmDialog.setListener(new SettingsConfirmListener(this));
                }
                confirmDialog.show();
                break;
            case R.id.settings_update:
                // Created lazily, so onDestroy must check it for null before releasing.
                if (updatePresenter == null) {
                    updatePresenter = new UpdatePresenter(this);
                }
                updatePresenter.checkUpdate();
                break;
            case R.id.settings_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.settings_logout:
                if (logoutDialog == null) {
                    logoutDialog = new BIConfirmDialog(this);
                    logoutDialog.setListener(new SettingsLogoutListener(this));
                }
                logoutDialog.show();
                break;
            // Of the views registered in onCreate only the title back button has no case of its
            // own, so it lands here and closes the page.
            default:
                finish();
                break;
        }
    }

    /**
     * 选择服务器
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each adapter item must be a Map holding the URL under "server_url"; any other item type
        // makes the cast throw, and a missing key yields null.
        String serverUrl = (String) ((Map<?, ?>) parent.getAdapter().getItem(position)).get("server_url");
        // Stored in the shared app config; the refresh below then shows the new URL in the hint.
        BaiduImageApplication.getInstance().getConfig().setServerUrl(serverUrl);
        refreshSettings();
    }

    /**
     * 清除缓存
     */
    final void onConfirmAccepted() {
        // Deleting cache files runs off the main thread, so the page learns of completion only
        // through saveCallback.
        BackgroundTaskUtils.execute(new Runnable() {
            @Override
            public void run() {
                FileDirUtils.clearCacheExceptLoader();
                // The empty model carries no data; posting it is the only notice that clearing has
                // finished.
                saveCallback.postEvent(new EmptyModel());
            }
        });
    }

    /**
     * 缓存大小、当前服务器；退出登录只对已登录用户显示
     */
    final void refreshSettings() {
        // Read afresh on each refresh, so a cleared cache shows its new size once refreshSettings
        // runs again.
        cacheSizeText.setText(FileDirUtils.getImageCacheSize());
        serverHintText.setText(getString(R.string.server_hint)
                + BaiduImageApplication.getInstance().getConfig().getServerUrl());
        // GONE rather than INVISIBLE, so the row takes no space for logged-out users.
        logoutView.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Releases each helper created for this activity; updatePresenter exists only if the
        // update row was clicked.
        saveCallback.release();
        serverListPresenter.release();
        if (updatePresenter != null) {
            updatePresenter.release();
        }
        super.onDestroy();
    }
}
