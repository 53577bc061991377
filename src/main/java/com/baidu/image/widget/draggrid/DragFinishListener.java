package com.baidu.image.widget.draggrid;

/**
 * Told where the dragged item was dropped.
 */
public interface DragFinishListener {
    void onDragFinish(int position);
}
