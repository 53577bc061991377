/*
 * Handler that runs the upload activity's initDelayed when the delayed-load message 1001 arrives;
 * any other what value falls into the empty default and is ignored.
 */
package com.baidu.image.activity;

import android.os.Handler;
import android.os.Message;

class PictureUploadHandler extends Handler{

	final PictureUploadAcitvity activity;
	
	PictureUploadHandler(PictureUploadAcitvity activity){
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 延迟加载消息
            case 1001:
            	activity.initDelayed();
                break;
            default:
        }
    }
}
