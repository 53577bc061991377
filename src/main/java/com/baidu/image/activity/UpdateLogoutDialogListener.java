/*
 * Logs the user out when they confirm in the profile screen's dialog. It finishes the screen, logs
 * out, clears web cookies and opens the login screen in a fresh task; cancelling just closes the
 * dialog.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.activity.login.LoginActivity;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.widget.BIConfirmDialog;

class UpdateLogoutDialogListener implements BIConfirmDialog.ConfirmDialogListener {

    final UpdateUserInfoActivity activity;

    UpdateLogoutDialogListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 退出登录
        activity.finish();
        BaiduImageApplication.getInstance().getUserManager().logout();
        activity.confirmDialog.dismiss();

        // The cookie sync manager is created before the cookies are cleared, so CookieManager can
        // be used from here.
        CookieSyncManager.createInstance(AppManager.getInstance().getContext());
        CookieManager.getInstance().removeAllCookie();

        Intent intent = new Intent(activity, LoginActivity.class);
        // Clearing the task removes the screens of the logged-out session from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.dismiss();
    }

}
