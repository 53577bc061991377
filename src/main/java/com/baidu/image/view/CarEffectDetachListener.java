package com.baidu.image.view;

import android.view.View;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

/**
 * Detaches removedView from the owner's container when callback b fires.
 */
class CarEffectDetachListener implements a_3 {
    final GiftCarEfectView owner;
    final View removedView;

    CarEffectDetachListener(GiftCarEfectView owner, View removedView) {
        this.owner = owner;
        this.removedView = removedView;
    }

    @Override
    public void a(a_2 animation) {
    }

    /**
     * The removal happens in b, so the view stays attached through the calls before it.
     */
    @Override
    public void b(a_2 animation) {
        owner.container.removeView(removedView);
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
