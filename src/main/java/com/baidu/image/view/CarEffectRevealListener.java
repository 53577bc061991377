package com.baidu.image.view;

import android.view.View;

import com.a.a.a_2;
import com.a.a.a_2.a_3;
import com.a.a.k;

/**
 * Listener that swaps which views show once callback b fires, then fades one of them out.
 */
class CarEffectRevealListener implements a_3 {
    final GiftCarEfectView owner;
    final View hiddenView;
    final View shownView;
    final View revealedView;
    final int duration;

    CarEffectRevealListener(GiftCarEfectView owner, View hiddenView,
                            View shownView, View revealedView, int duration) {
        this.owner = owner;
        this.hiddenView = hiddenView;
        this.shownView = shownView;
        this.revealedView = revealedView;
        this.duration = duration;
    }

    @Override
    public void a(a_2 animation) {
    }

    /**
     * Hides hiddenView and shows the other two before the fade starts, so shownView is visible
     * while its alpha runs from 1 to 0 over duration.
     */
    @Override
    public void b(a_2 animation) {
        hiddenView.setVisibility(View.GONE);
        shownView.setVisibility(View.VISIBLE);
        revealedView.setVisibility(View.VISIBLE);
        k fade = k.a(shownView, "alpha", 1f, 0f);
        fade.a((long) duration);
        fade.a();
    }

    @Override
    public void c(a_2 animation) {
    }

    @Override
    public void d(a_2 animation) {
    }
}
