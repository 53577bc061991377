package com.baidu.image.view;

import android.view.View;
import android.widget.ImageView;

import com.a.a.a_2;
import com.a.a.a_2.a_3;
import com.a.a.c;

/**
 * When callback b fires, runs step 3 on image and then removes view from the owner's container.
 */
class CarEffectSecondRemoveListener implements a_3 {
    final GiftCarEfectView owner;
    final ImageView image;
    final View view;

    CarEffectSecondRemoveListener(GiftCarEfectView owner, ImageView image,
                                  View view) {
        this.owner = owner;
        this.image = image;
        this.view = view;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        c animator = GiftCarEfectView.createAnimator(owner, image, 3);
        // With no animator, remove view at once so it never stays in the container.
        if (animator == null) {
            owner.container.removeView(view);
        } else {
            animator.a(new CarEffectSecondRemoveChainListener(this));
            animator.a();
        }
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
