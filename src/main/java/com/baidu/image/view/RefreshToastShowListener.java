package com.baidu.image.view;

import android.view.View;

class RefreshToastShowListener implements com.a.a.a_2.a_3 {

    final RefreshToastView view;

    RefreshToastShowListener(RefreshToastView parent){
        view = parent;
    }

    @Override
    public void a(com.a.a.a_2 animation) {
        // Makes the toast visible when a is called.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(com.a.a.a_2 animation) {
        // When b is called, queues MSG_HIDE so the toast hides after SHOW_DURATION.
        view.handler.sendEmptyMessageDelayed(RefreshToastView.MSG_HIDE, RefreshToastView.SHOW_DURATION);
    }
    

    @Override
    public void c(com.a.a.a_2 animation) {}

    @Override
    public void d(com.a.a.a_2 animation) {}
    

}
