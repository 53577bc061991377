package com.baidu.image.view;

import android.view.View;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

/**
 * Hides the parent's hiddenView once the extra variant-7 animator calls b.
 */
class CarEffectHideListener implements a_3 {
    final CarEffectEndListener parent;

    CarEffectHideListener(CarEffectEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        parent.hiddenView.setVisibility(View.GONE);
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
