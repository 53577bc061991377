package com.baidu.android.pushservice;

import android.widget.Toast;

class MissingActivityToastTask implements Runnable {

    final PushServiceReceiver.RichMediaHandler owner;

    MissingActivityToastTask(PushServiceReceiver.RichMediaHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The text is fixed and is shown on the owner's context.
        Toast.makeText(owner.context, "\u5bcc\u5a92\u4f53\u63a8\u9001\u6ca1\u6709\u58f0\u660e\u5fc5\u987b\u7684Activity\uff0c\u8bf7\u68c0\u67e5\uff01", Toast.LENGTH_LONG).show();
    }
}
