package com.baidu.image.view;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.a.a.a_2;
import com.a.a.a_2.a_3;

/**
 * Shows the message view when callback a fires, then starts the stored alpha animation on it in b.
 */
class GiftEffectStartListener implements a_3 {
    final GiftEffectView owner;
    final AlphaAnimation animation;

    GiftEffectStartListener(GiftEffectView owner, AlphaAnimation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void a(a_2 animation) {
        owner.messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(a_2 animation) {
        // this is required here because the parameter named animation shadows the stored
        // AlphaAnimation field.
        owner.messageView.startAnimation(this.animation);
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
