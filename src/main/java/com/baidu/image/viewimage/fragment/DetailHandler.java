/*
 * Shows toasts for the outcome of saving an image, running on the looper of the thread that
 * created the handler. Success messages format the saved path into a string resource, and failure
 * shows a fixed message.
 */
package com.baidu.image.viewimage.fragment;

import android.os.Handler;
import android.os.Message;

import com.app.common.util.ToastUtils;

/**
 * 下载或收藏写完文件后在界面线程提示: MSG_SAVED 和 MSG_FAVORED 带保存的路径, MSG_SAVE_FAILED 为失败.
 */
class DetailHandler extends Handler {
    static final int MSG_SAVED = 1;
    static final int MSG_SAVE_FAILED = 2;
    static final int MSG_FAVORED = 3;

    private final NewImageDetailFragment fragment;

    DetailHandler(NewImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A detached fragment has no activity, and getString needs the fragment attached, so
        // results that arrive after the page is closed are dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        if (msg.what == MSG_SAVED) {
            // msg.obj is the saved path, used as the format argument of the string resource.
            ToastUtils.show(fragment.getString(com.baidu.image.R.string.img_download_success, msg.obj));
        } else if (msg.what == MSG_FAVORED) {
            ToastUtils.show(fragment.getString(com.baidu.image.R.string.img_favor_success, msg.obj));
        } else if (msg.what == MSG_SAVE_FAILED) {
            ToastUtils.show(com.baidu.image.R.string.img_download_fail);
        }
    }
}
