/*
 * Posted by SlideAnimator.hideWithDelay; when the delay ends it calls the holder's scheduleHide.
 */
package com.baidu.image.utils;

class HideViewRunnable implements Runnable {

    final ViewAnimations.SlideAnimator holder;

    HideViewRunnable(ViewAnimations.SlideAnimator holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.scheduleHide();
    }
}
