/*
 * Turns horizontal swipes on the preview into filter changes. A swipe of more than 100 pixels
 * steps the controller's selectedIndex by one and calls selectFilter.
 */
package com.baidu.image.imageprocessing.controller;

import android.view.MotionEvent;
import android.view.View;

class SwipeListener implements View.OnTouchListener {
    final StickerPreviewController controller;

    SwipeListener(StickerPreviewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                controller.upX = event.getX();
                // Example: down at 300 and up at 450 gives 150, so the previous item is chosen.
                // From index 0 the step is undone and nothing is selected. Moves of 100 or less do
                // nothing.
                if (controller.upX - controller.downX > 100) {
                    // 右
                    controller.selectedIndex--;
                    if (controller.selectedIndex < 0) {
                        controller.selectedIndex = 0;
                        return true;
                    }
                    controller.selectFilter(controller.selectedIndex);
                } else if (controller.upX - controller.downX < -100) {
                    // 左
                    controller.selectedIndex++;
                    // At the last item, the index is clamped back and no selection happens.
                    if (controller.selectedIndex > controller.filters.size() - 1) {
                        controller.selectedIndex = controller.filters.size() - 1;
                        return true;
                    }
                    controller.selectFilter(controller.selectedIndex);


                }
                break;
            default:
        }
        // Every touch event is consumed, swipe or not.
        return true;
    }
}
