/*
 * Reorders the items of a grid by dragging. A long press records the pressed position and still
 * calls any long-click listener set from outside. After that, each touch move over another cell
 * calls the adapter's exchange and follows the item, and a release or cancel ends the drag and
 * reports the last position. The adapter has to be a DragGridAdapter, because moves cast it to
 * one.
 */
package com.baidu.image.widget.draggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid whose items are reordered by dragging: a long press picks an item up, moving over another
 * cell moves it there, and lifting the finger drops it and tells the DragFinishListener.
 */
public class DragGrid extends GridView {
    private DragFinishListener dragFinishListener;
    /**
     * The outside listener; the grid keeps its own listener registered with the base class and
     * forwards each long press to this one.
     */
    private OnItemLongClickListener itemLongClickListener;
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(parent, view, position, id);
                }
                dragPosition = position;
                // Returning true consumes the long press whatever the outside listener returned.
                return true;
            }
        });
    }

    public void setDraFinishListener(DragFinishListener listener) {
        dragFinishListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            // With no drag in progress, touches behave as in a plain grid.
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // A move outside every cell, or within the dragged cell, changes nothing.
                if (position != INVALID_POSITION && position != dragPosition) {
                    ((DragGridAdapter<?>) getAdapter()).exchange(dragPosition, position);
                    // dragPosition follows the item, so the next move exchanges from its new
                    // place.
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dropped = dragPosition;
                dragPosition = INVALID_POSITION;
                if (dragFinishListener != null) {
                    dragFinishListener.onDragFinish(dropped);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
