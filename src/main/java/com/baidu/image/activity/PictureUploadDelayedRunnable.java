/*
 * Queues message 1001 on delayedHandler three seconds ahead, then at once applies at most one
 * setting chosen from SettingFlags.
 */
package com.baidu.image.activity;

import android.os.Message;

import com.baidu.image.utils.SettingFlags;

class PictureUploadDelayedRunnable implements Runnable{

	final PictureUploadAcitvity activity;
	
	PictureUploadDelayedRunnable(PictureUploadAcitvity activity){
		this.activity = activity;
	}
	
	@Override
    public void run() {
        // 3秒后发送延迟加载消息
        Message message = new Message();
        message.what = 1001;
        activity.delayedHandler.sendMessageDelayed(message, 3000L);
        // When flag 2 is clear, the flag 128 branch is skipped even if flag 128 is clear as well.
        if (SettingFlags.isFlag2Clear()) {
            activity.applyFlag2Setting();
        } else if (SettingFlags.isFlag128Clear()) {
            activity.applyFlag128Setting();
        }

    }
}
