/*
 * Base for activities that run network tasks. runTask and runTaskWithProgress get a task object
 * from BLFactory by tag, register this activity as its listener and start it. onBLCallback then
 * posts a ResultRunnable to a Handler created in onCreate, which moves the result onto the UI
 * thread. A single CircleProgressDialog is reused: the show methods create it only when it is
 * null, and onDestroy and dismissProgress dismiss it and clear the field. The Handler is cleared
 * in onDestroy, so callbacks that arrive later are dropped.
 */
package com.baidu.image.viewimage.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.baidu.image.R;
import com.baidu.image.viewimage.sapi.BL;
import com.baidu.image.viewimage.sapi.BLCallbackListener;
import com.baidu.image.viewimage.sapi.BLFactory;
import com.baidu.image.viewimage.widget.CircleProgressDialog;

import org.json.JSONObject;

/**
 * 网络交互的activity基类.
 */
public class ImageNetBaseActivity extends ImageBaseActivity implements BLCallbackListener {
    // 上下文引用
    protected Context activityContext;
    protected Handler handler;
    /** 网络交互中的Progress */
    public CircleProgressDialog progressDialog;

    @Override
    public void onBLCallback(String tag, int resultCode, JSONObject jsonResult) {
        // After onDestroy the handler is null, so a late result is ignored instead of being posted
        // to a destroyed activity.
        if (null != handler) {
            handler.post(new ResultRunnable(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the thread that runs onCreate, so posted runnables run on that thread.
        handler = new Handler();
        // 上下文赋值
        activityContext = this;
        // 无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 不显示系统进度条
        this.setProgressBarIndeterminateVisibility(false);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 上下文赋值
        activityContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示进度.
     * @param content 内容
     */
    public final void showProgress(String content) {
        // If the dialog is already showing, the call does nothing, and the message shown is not
        // updated to the new content.
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new CircleProgressDialog(this, R.style.Dialog);
            }
            progressDialog.setMessage(content);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * 显示可以取消的Progress.
     * @param content 内容
     */
    public final void showCancelableProgress(String content) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new CircleProgressDialog(this, R.style.Dialog);
            }
            progressDialog.setCancelable(true);
            progressDialog.setMessage(content);
            progressDialog.show();
        }
    }

    /**
     * 执行任务，启动业务逻辑对象处理，并显示可以取消的Progress。
     * @param params 参数
     * @param blTag 业务标签
     */
    public final void runTaskWithProgress(JSONObject params, String blTag) {
        // 网络操作
        BL bl = BLFactory.create(blTag);
        // An unknown tag gives a null task object, so no work starts, but the dialog below is
        // still shown.
        if (null != bl) {
            bl.setBLCallbackListener(this);
            // Always uses task number 1, unlike runTask, which takes the task number from the
            // caller.
            bl.doTask(activityContext, 1, params);
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new CircleProgressDialog(this, R.style.Dialog);
            }
            progressDialog.setCancelable(true);
            progressDialog.show();
            // The dismiss listener is attached only when the dialog is newly shown here, and it
            // receives the task object, which may be null.
            progressDialog.setOnDismissListener(new ProgressDismissListener(this, bl));
        }
    }

    /**
     * 执行任务，启动业务逻辑对象处理。
     * @param task 任务号
     * @param params 参数
     * @param blTag 业务标签
     */
    public final void runTask(int task, JSONObject params, String blTag) {
        // 网络操作
        BL bl = BLFactory.create(blTag);
        if (null != bl) {
            bl.setBLCallbackListener(this);
            bl.doTask(activityContext, task, params);
        }
    }

    /**
     * 关闭进度框.
     */
    public final void dismissProgress() {
        // Clearing the field makes the next show call build a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
