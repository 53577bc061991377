package com.baidu.image.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Tag text whose right compound drawable, when the layout gives one, is a remove button: a tap on
 * it goes to the RemoveListener instead of the click listener.
 */
public class TagView extends TextView {

    public interface RemoveListener {
        void onRemove(View v);
    }

    private RemoveListener removeListener;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRemoveClickListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    public boolean hasRemoveButton() {
        return getCompoundDrawables()[2] != null;
    }

    /**
     * Sizes the remove button to a square of the given side.
     */
    public void setRemoveButtonBond(int size) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[2] != null) {
            drawables[2].setBounds(0, 0, size, size);
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable remove = getCompoundDrawables()[2];
        if (remove != null && removeListener != null
                && event.getX() >= getWidth() - getPaddingRight() - remove.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                removeListener.onRemove(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
