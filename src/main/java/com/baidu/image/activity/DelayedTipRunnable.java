package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;

/**
 * 首次上传时显示原图提示，3秒后由DelayedTipHandler关闭
 */
class DelayedTipRunnable implements Runnable {

    final /* synthetic */ PictureUploadAcitvity activity;

    DelayedTipRunnable(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    public void run() {
        BaiduImageApplication.getInstance().getPreferences().putBoolean("shared_prefs_upload_first_origin_statment", false);
        activity.showOriginalTip();
        activity.delayedHandler.sendEmptyMessageDelayed(1002, 3000L);
    }
}
