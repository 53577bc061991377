package com.baidu.image.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.image.R;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.BackgroundTaskUtils;
import com.baidu.image.widget.BIConfirmDialog;

/**
 * 设置页：清除缓存、退出登录
 */
public class SettingsActivity extends AppBaseActivity implements View.OnClickListener {

    BIConfirmDialog confirmDialog;
    BIConfirmDialog logoutDialog;
    private View logoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.settings_clear_cache).setOnClickListener(this);
        logoutView = findViewById(R.id.settings_logout);
        logoutView.setOnClickListener(this);
        refreshSettings();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_clear_cache:
                if (confirmDialog == null) {
                    confirmDialog = new BIConfirmDialog(this);
                    confirmDialog.setListener(new SettingsConfirmListener(this));
                }
                confirmDialog.show();
                break;
            case R.id.settings_logout:
                if (logoutDialog == null) {
                    logoutDialog = new BIConfirmDialog(this);
                    logoutDialog.setListener(new SettingsLogoutListener(this));
                }
                logoutDialog.show();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 清除缓存
     */
    final void onConfirmAccepted() {
        BackgroundTaskUtils.execute(new Runnable() {
            @Override
            public void run() {
                FileDirUtils.clearCacheExceptLoader();
            }
        });
    }

    /**
     * 退出登录只对已登录用户显示
     */
    final void refreshSettings() {
        logoutView.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
    }
}
