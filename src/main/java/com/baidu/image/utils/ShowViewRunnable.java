/*
 * Posted by SlideAnimator.showWithDelay. It puts the view back at index 0 of the container, starts
 * the show animation and marks the animator visible.
 */
package com.baidu.image.utils;

class ShowViewRunnable implements Runnable {

    final ViewAnimations.SlideAnimator holder;

    ShowViewRunnable(ViewAnimations.SlideAnimator holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Checks the child count again when it runs, because the container may have changed during
        // the posted delay.
        if (holder.container.getChildCount() < 2) {
            holder.container.addView(holder.view, 0);
            holder.startShowAnimator();
            holder.visible = true;
        }
    }
}
