package com.baidu.image;

/**
 * Attribute sets read with obtainStyledAttributes by custom views.
 */
public final class StyleableAttrs {

    /** viewimage NewWaterFallLayout: column count, column space, top drag on. */
    public static final int[] NewWaterFallLayout = R.styleable.NewWaterFallLayout;

    private StyleableAttrs() {
    }
}
