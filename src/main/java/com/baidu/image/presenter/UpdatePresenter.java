/*
 * Asks the server for a newer app version and shows an update dialog. checkUpdate runs
 * UpdateOperation with this subscriber, and onEvent shows a no-network toast when the code is -1
 * and no network is available; otherwise it passes the data to showUpdateDialog. That method
 * records forceUpdate, and isIgnored compares the offered version with the one saved in the
 * "update" preferences. The dialog listener receives this presenter and the data.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.operation.UpdateOperation;
import com.baidu.image.protocol.update.Data;
import com.baidu.image.protocol.update.UpdateProtocolResponse;
import com.baidu.image.utils.ApkDownloader;
import com.baidu.image.widget.BIConfirmDialog;

/**
 * 更新检查Presenter
 */
public class UpdatePresenter extends EventSubscriber<UpdateProtocolResponse> {
   
   /** 强制更新 */
   boolean forceUpdate;
   /** 提示更新对话框 */
   BIConfirmDialog confirmDialog;
   /** 更新设置SharedPreferences */
   SharedPreferences preferences;
   /** 上下文 */
   Context context;
   ApkDownloader versionHelper;

   public UpdatePresenter(Context context) {
       this.context = context;
       versionHelper = ApkDownloader.getInstance(context);
       preferences = context.getSharedPreferences("update", Context.MODE_PRIVATE);
   }

   /** 检查更新 */
   public void checkUpdate() {
        UpdateOperation operation = new UpdateOperation(context);
        operation.bindRequester(this);
        operation.execute();
   }

   @Override
   protected void onEvent(UpdateProtocolResponse event) {
       // A -1 code while the network is available falls through to the dialog path like any other
       // response.
       if (-1 == event.getCode()
               && !NetworkUtil.isNetworkAvailable(BaiduImageApplication.getInstance())) {
          BIToast.makeText(context, R.string.update_toast_nonet, Toast.LENGTH_LONG)
                      .show();
       } else {
            Data data = event.getData();
            showUpdateDialog(data);
       }
   }

    /** 是否忽略该版本 */
    private boolean isIgnored(String version) {
        // A forced update is never treated as ignored.
        if (!forceUpdate) {
            // With nothing saved, the ignored version is 0, so any positive version is offered;
            // with 120 saved, "120" is ignored and "121" is shown.
            Long ignoreVersion = preferences.getLong("ignoreVersion", 0);
            try {
                Long newVersionString = Long.parseLong(version);
                return newVersionString <= ignoreVersion;
            } catch (Exception e) {
                Logger.errorWithStack("UpdatePresenter", e);
            }
            // A version that does not parse as a long, such as "1.2.0", is logged and counted as
            // ignored.
            return true;
        }
        return false;
    }



   /** 显示更新对话框 */
   private void showUpdateDialog(Data data) {
      /* 是否在主界面启动 */
      boolean isMainActivity = context instanceof MainActivity;
      // With no update data, the toast appears only outside the main screen; on the main screen
      // nothing is shown.
      if (null == data) {
        if (!isMainActivity) {
            BIToast.makeText(
                    context,
                    R.string.update_toast_hasnew,
                    Toast.LENGTH_LONG)
                    .show();
        }
      } else {
         if (1 == data.getIsForceUpdate()) {
            forceUpdate = true;
         } else {
            forceUpdate = false;
         }
         // Outside MainActivity the dialog shows even for an ignored version; on MainActivity it
         // shows only when the version is not ignored, which includes every forced update.
         if (!isIgnored(data.getVersion()) || !isMainActivity) {
            confirmDialog =  new BIConfirmDialog(context);
            confirmDialog.setMessage(data.getTitle() + "\n "
                                     + data.getUpdateMessage());
            confirmDialog.setButtonText(R.string.update_dialog_noignor,
                    R.string.update_dialog_ignore,
                    new UpdateDialogListener(this, data));
            confirmDialog.show();
         }
      }
   }

}
