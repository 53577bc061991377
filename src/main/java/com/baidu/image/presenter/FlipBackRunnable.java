package com.baidu.image.presenter;

class FlipBackRunnable implements Runnable {
    final FlipAnimationRunnable owner;

    FlipBackRunnable(FlipAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs mid-flip and switches the host's tab icon back to the photo state.
        this.owner.host.updateTabIcon(false);
    }
}
