/*
 * Logout confirm dialog listener: confirm logs the account out, closes the dialog, clears all
 * WebView cookies and restarts at MainActivity in a fresh task, while cancel only closes the
 * dialog.
 */
package com.baidu.image.activity;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.app.AppManager;
import com.baidu.image.widget.BIConfirmDialog;

class SettingsLogoutListener implements BIConfirmDialog.ConfirmDialogListener{
	
	final SettingsActivity activity;
	
	SettingsLogoutListener(SettingsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		BaiduImageApplication.getInstance().getAccountManager().logout();
        activity.logoutDialog.dismiss();
        //增加退出动作的COOKIE清空
        CookieSyncManager.createInstance(AppManager.getInstance().getContext());
        CookieManager.getInstance().removeAllCookie();
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to screens from before the logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
	}

	@Override
	public void onCancel() {
		activity.logoutDialog.dismiss();
	}

}
