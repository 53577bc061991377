package com.baidu.image.view;

import android.view.View;

class RefreshToastHideListener implements com.a.a.a_2.a_3 {
    
    final RefreshToastView view;
    
    RefreshToastHideListener(RefreshToastView parent){
        view = parent;
    }

    @Override
    public void a(com.a.a.a_2 animation) {}

    @Override
    public void b(com.a.a.a_2 animation) {
        // INVISIBLE rather than GONE keeps the toast's layout space, so surrounding views do not
        // shift.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void c(com.a.a.a_2 animation) {}

    @Override
    public void d(com.a.a.a_2 animation) {}

}
