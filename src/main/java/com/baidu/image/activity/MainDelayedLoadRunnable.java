package com.baidu.image.activity;

import android.os.Message;

class MainDelayedLoadRunnable implements Runnable{
	
	final MainActivity activity;
	
	MainDelayedLoadRunnable(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void run() {
        // 3秒后发送延迟加载消息
        Message message = new Message();
        message.what = 1001;
        // Queued before initMainUi runs, so the 3000 ms delay also covers initMainUi's
        // own run time.
        activity.mHandler.sendMessageDelayed(message, 3000L);
        activity.initMainUi();
    }

}
