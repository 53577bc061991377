/*
 * Runs the app update flow for one Context. The constructor takes the shared AppUpdateDownloader,
 * opens the "update" preferences and registers progressReceiver for four client-update broadcast
 * actions; unregisterReceiver undoes that registration. checkUpdate runs an UpdateCheckOperation
 * whose results reach UpdateCallback, which posts them to this presenter's handler.
 * handleUpdateInfo then skips the offer, downloads at once in silent mode, or shows a confirm
 * dialog. startDownload needs mounted external storage and starts only for downloader status 0 or
 * 2.
 */
package com.baidu.image.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.clientupdate.b_2;
import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.utils.AppUpdateDownloader;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.StorageUtils;
import com.baidu.image.widget.BIConfirmDialog;
import com.baidu.image.widget.BIToast;
import com.baidu.image.widget.BIUpdateProgressDialog;

import java.lang.ref.WeakReference;
import java.math.BigInteger;

import org.json.JSONObject;

public class LcUpdatePresenter {

    Context context;

    com.baidu.clientupdate.a_2 downloader;
    private IntentFilter filter = new IntentFilter();
    String currentVersion;
    // 是否要强制更新
    boolean forceUpdate;

    BIUpdateProgressDialog progressDialog;

    BIConfirmDialog confirmDialog;
    AppUpdateDownloader downloadManager;
    SharedPreferences preferences;
    private Handler handler = new Handler();

    public LcUpdatePresenter(Context context) {
        this.context = context;
        downloadManager = AppUpdateDownloader
                .getInstance(BaiduImageApplication.getInstance());

        preferences = context.getSharedPreferences("update",
                Context.MODE_PRIVATE);
        isMainActivity = context instanceof MainActivity;
        // The caller must later call unregisterReceiver, or Android reports the receiver as leaked
        // when an Activity context is destroyed.
        registerReceiver();

    }

    public void checkUpdate() {

        new UpdateCheckOperation(this).execute();

    }

    private void registerReceiver() {
        progressDialog = new BIUpdateProgressDialog(context);
        filter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        filter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        filter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        filter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        context.registerReceiver(progressReceiver, filter);
    }

    /**
     * Returns true only when newVersion is not above currentVersion, with both read as longs. For
     * example, 12 against 10 gives false and 10 against 10 gives true. A forced update, or either
     * string failing to parse (null included), gives false.
     */
    private boolean isNewerVersion(String newVersion) {

        if (forceUpdate) {
            return false;
        } else {
            try {
                BigInteger a = BigInteger.valueOf(Long.parseLong(newVersion));
                BigInteger b = BigInteger.valueOf(Long.parseLong(currentVersion));

                if (a.compareTo(b) == 1) {
                    return false;
                } else {
                    return true;
                }

            } catch (Exception e) {
                Logger.errorWithStack("UpdatePresenter", e);
            }

            return false;
        }

    }

    /**
     * Holds the presenter weakly and drops results once it is gone. Otherwise each result is
     * wrapped in a runnable and posted to the presenter's handler, so the UI work runs on that
     * handler's thread.
     */
    static class UpdateCallback implements b_2 {

        private WeakReference<LcUpdatePresenter> presenterRef;
        String lastVersion;

        public UpdateCallback(LcUpdatePresenter presenter) {
            this.presenterRef = new WeakReference<LcUpdatePresenter>(presenter);
        }

        @Override
        public void a(com.baidu.clientupdate.b.b updateInfo,
                com.baidu.clientupdate.b.c advisrymsg) {
            LcUpdatePresenter presenter = presenterRef.get();
            if (presenter != null) {
                Logger.debug("UpdatePresenter", updateInfo.toString());

                presenter.handler.post(new UpdateInfoRunnable(this, presenter,
                        updateInfo, advisrymsg));
            }

        }

        @Override
        public void a(JSONObject updateInfo) {
            LcUpdatePresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.handler.post(new LikeEventListener(
                        this, updateInfo, presenter));
            }

        }

        @Override
        public void b(JSONObject updateInfo) {
            LcUpdatePresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.handler.post(new OperationProducer(this,
                        updateInfo, presenter));
            }
        }

        @Override
        public void c(JSONObject bdInfo) {
            Logger.debug("UpdatePresenter", "result: " + bdInfo.toString());
        }

    }

    UpdateCallback callback = new UpdateCallback(this);

    final void handleUpdateInfo(com.baidu.clientupdate.b.b updateInfo,
                                com.baidu.clientupdate.b.c advisoryMsg) {

        // Only the string "1" in q takes the update branch; anything else counts as already up to
        // date.
        if (updateInfo.q.equals("1")) {
            try {
                // If updateInfo.p parses to exactly 1, the update is forced. Any other number, or
                // a parse failure, clears forceUpdate.
                int m = Integer.parseInt(updateInfo.p);
                if (m == 1) {

                    forceUpdate = true;

                } else {

                    forceUpdate = false;
                }
            } catch (Exception e) {
                Logger.errorWithStack("UpdatePresenter", e);
                forceUpdate = false;
            }

            // Given how isNewerVersion answers, the offer is skipped only on MainActivity, for an
            // optional update whose version is not above the current one. Every forced update goes
            // on.
            if (isNewerVersion(updateInfo.a) && isMainActivity) {
                // nothing do

            } else {

                if (silentMode) {
                    startDownload(updateInfo, advisoryMsg);
                } else {

                    confirmDialog = new BIConfirmDialog(context);

                    // Neither an outside touch nor the back key closes the dialog, so one of its
                    // two buttons must be pressed.
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setCancelable(false);

                    confirmDialog.setMessage(updateInfo.d);

                    confirmDialog.setButtonText(R.string.update_dialog_noignor,
                            R.string.update_dialog_ignore, new LikeActionListener(this,
                                    updateInfo, advisoryMsg));
                    confirmDialog.show();

                }
            }

        } else {
            // 当前已是最新版本

            if (!isMainActivity) {
                // The toast is shown only off MainActivity, so a check from the main screen stays
                // silent.
                BIToast.makeToast(context,
                        R.string.update_toast_hasnew, Toast.LENGTH_LONG)
                        .show();
            }

        }

    }

    final void startDownload(com.baidu.clientupdate.b.b updateInfo,
                             com.baidu.clientupdate.b.c advisoryMsg) {

        // Without mounted storage, nothing downloads and the progress dialog stays hidden.
        if (!StorageUtils.isExternalStorageMounted()) {
            BIToast.makeToast(context,
                    R.string.update_toast_nosdcard, Toast.LENGTH_LONG).show();
        } else {
            progressDialog.show();
            // Status 0 or 2 starts the download, and status 1 only shows a toast. The progress
            // dialog is already showing in all three cases.
            if (downloadManager.getStatus() == 2
                    || downloadManager.getStatus() == 0) {
                // 启动下载
                downloadManager.startCallbackUpdate(downloader, updateInfo, advisoryMsg,
                        StorageUtils.getStoragePath(context));


            } else if (downloadManager.getStatus() == 1) {
                BIToast.makeToast(context,
                        R.string.update_toast_downloading,
                        Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when
     * registerReceiver passes it to the context.
     */
    private BroadcastReceiver progressReceiver = new EmptyDialogListener(
            this);

    public void unregisterReceiver() {
        context.unregisterReceiver(progressReceiver);
    }

    boolean isMainActivity;

    private boolean silentMode = false;

    /**
     * 安静静默更新模式 不弹出窗口 直接开始下载
     */
    public void setSilent(boolean silentMode) {
        // The flag is read in handleUpdateInfo, so it must be set before the update result arrives
        // to have any effect.
        this.silentMode = silentMode;
    }
}
