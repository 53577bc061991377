package com.baidu.image.activity;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler{
	
	final MainActivity activity;
	
	MainMessageHandler(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 1001 is handled, calling initComponents. Any other what value is ignored.
        switch (msg.what) {
            // 延迟加载消息
            case 1001:
                activity.initComponents();
                break;
        }
    }
}
