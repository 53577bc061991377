/*
 * SlideAnimator slides a view vertically with two TranslationY animators and takes the view out of
 * a container or puts it back. hideWithDelay removes the view and posts HideViewRunnable, which
 * runs scheduleHide after hideDelay ms. showWithDelay posts ShowViewRunnable after showDelay ms;
 * it puts the view back at index 0 and starts the show animation. visible and animationIdle decide
 * whether either call acts, and animationIdle is false from an animator's start until its end or
 * cancel. setContainer and setView must be called first, because the constructor uses its view
 * only to build the animators and does not store it.
 */
package com.baidu.image.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ViewAnimations {

    public static class SlideAnimator implements Animator.AnimatorListener {

        private static final Object LOCK = new Object();

        private ObjectAnimator showAnimator;

        private ObjectAnimator hideAnimator;

        /**
         * Changed only by the animator listener callbacks through markBusy and markIdle.
         */
        private boolean animationIdle = true;

        /**
         * Starts true, so the first effective call is hideWithDelay.
         */
        boolean visible = true;

        ViewGroup container;

        View view;

        private int showDelay = 0;

        /**
         * The default delay in ms before scheduleHide runs; setHideDelay changes it.
         */
        private int hideDelay = 30;

        public SlideAnimator(int offset, View view) {
            // The hide distance is 2 dp more than the show distance. For example, an offset of 48
            // at density 2 shows from -96 px to 0 and hides from 0 to -100 px.
            int offsetPx = UiUtils.dipToPx(view.getContext(), offset);
            int offsetPx2 = UiUtils.dipToPx(view.getContext(), offset + 2);
            showAnimator = ObjectAnimator.ofFloat(view, "TranslationY", -offsetPx, 0);
            hideAnimator = ObjectAnimator.ofFloat(view, "TranslationY", 0, -offsetPx2);

            // Showing takes 100 ms and hiding takes 280 ms.
            showAnimator.setDuration(100).setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimator.setDuration(280).setInterpolator(new AccelerateDecelerateInterpolator());

            // Registering this object on both animators is what keeps animationIdle in sync with
            // any running slide.
            hideAnimator.addListener(this);
            showAnimator.addListener(this);
        }

        public void setView(View v) {
            view = v;
        }

        public void setContainer(ViewGroup view) {
            container = view;
        }

        public ObjectAnimator getHideAnimator() {
            return hideAnimator;
        }

        final void scheduleHide() {
            hideAnimator.cancel();
            showAnimator.cancel();
            // The hide animation waits a further 180 ms after the hideDelay post; this start delay
            // is set again on each call.
            hideAnimator.setStartDelay(180);
            hideAnimator.start();
        }

        public void setHideDelay(int delay) {
            hideDelay = delay;
        }

        public void showWithDelay() {
            synchronized (LOCK.getClass()) {
                // A show is scheduled only when the view is hidden, no slide is running, and the
                // container holds at most one child.
                if (!visible && animationIdle) {
                    if (container.getChildCount() <= 1) {
                        container.postDelayed(new ShowViewRunnable(this), showDelay);
                    }
                }
            }
        }

        final void startShowAnimator() {
            hideAnimator.cancel();
            // Cancelling both animators first stops any slide in progress before the show slide
            // starts.
            showAnimator.cancel();

            showAnimator.start();
        }

        private void markIdle() {
            animationIdle = true;
        }

        private void markBusy() {
            animationIdle = false;
        }

        public void hideWithDelay() {
            synchronized (LOCK.getClass()) {
                if (visible && animationIdle) {
                    // The view is removed only when the container has exactly two children, but
                    // visible becomes false either way, so a later showWithDelay can act.
                    if (container.getChildCount() == 2) {
                        container.removeView(view);
                        container.postDelayed(new HideViewRunnable(SlideAnimator.this), hideDelay);
                    }

                    visible = false;
                }
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            markBusy();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Both end and cancel mark the animator idle, so a cancelled slide does not block
            // later show or hide calls.
            markIdle();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            markIdle();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
