package com.baidu.image.view;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

/**
 * Final link of the step-3 chain; removes the parent's view when b fires.
 */
class CarEffectSecondRemoveChainListener implements a_3 {
    final CarEffectSecondRemoveListener parent;

    CarEffectSecondRemoveChainListener(CarEffectSecondRemoveListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        parent.owner.container.removeView(parent.view);
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
