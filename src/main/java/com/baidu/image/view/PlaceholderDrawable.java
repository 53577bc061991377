package com.baidu.image.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 占位Drawable: draws nothing, so a recycled cell shows only its background color until the new
 * picture loads.
 */
public class PlaceholderDrawable extends ColorDrawable {

    public PlaceholderDrawable() {
        super(Color.TRANSPARENT);
    }
}
