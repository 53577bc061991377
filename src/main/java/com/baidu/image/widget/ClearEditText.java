/*
 * Uses the right compound drawable of an attached EditText as its clear button; this view's own
 * text plays no part. attachEditText must be called first: it records the drawable and hooks text
 * changes, focus changes and touches on that field, each of which runs updateClearButton.
 * Attaching replaces any focus or touch listener the field already had.
 */
package com.baidu.image.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: the right drawable given in the layout is the clear button. It shows while
 * the attached field has text (and focus, unless alwaysShow), and a tap on it empties the field.
 */
public class ClearEditText extends AutoCompleteTextView {

    private EditText editText;
    private Drawable clearDrawable;
    private boolean alwaysShow;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachEditText(EditText editText, boolean alwaysShow) {
        this.editText = editText;
        this.alwaysShow = alwaysShow;
        // Index 2 is the right drawable, kept so it can be put back after being hidden.
        clearDrawable = editText.getCompoundDrawables()[2];
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateClearButton();
            }
        });
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onClearTouch(event);
            }
        });
        updateClearButton();
    }

    final void updateClearButton() {
        // A field with no right drawable in its layout never gets a button.
        if (clearDrawable == null) {
            return;
        }
        // For example, with text present but no focus, the button shows only when alwaysShow is
        // true.
        boolean show = !TextUtils.isEmpty(editText.getText()) && (alwaysShow || editText.hasFocus());
        Drawable[] drawables = editText.getCompoundDrawables();
        // The other three drawables are kept, and only the right one is swapped in or out.
        editText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                show ? clearDrawable : null, drawables[3]);
    }

    /**
     * A tap released on the clear button empties the field and is consumed.
     */
    final boolean onClearTouch(MotionEvent event) {
        // Only a release counts, and only while the button is showing.
        if (editText.getCompoundDrawables()[2] == null || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The hit area runs from the drawable's left edge to the right padding. For example, width
        // 400, padding 10 and drawable 40 give x >= 350. Vertical position is not checked.
        int left = editText.getWidth() - editText.getPaddingRight() - clearDrawable.getIntrinsicWidth();
        if (event.getX() >= left) {
            editText.setText("");
            return true;
        }
        return false;
    }
}
