package com.baidu.image.view;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

/**
 * Removes the parent's containerView from the owner's container when step 5 calls b.
 */
class CarEffectChainRemoveListener implements a_3 {
    final CarEffectChainEndListener parent;

    CarEffectChainRemoveListener(CarEffectChainEndListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        parent.owner.container.removeView(parent.containerView);
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
