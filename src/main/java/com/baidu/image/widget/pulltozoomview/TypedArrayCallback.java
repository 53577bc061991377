package com.baidu.image.widget.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * A callback for processing the TypedArray.
 *
 * @param <T> the type of View that's being set up when the callback
 *            pops.
 */
public interface TypedArrayCallback<T extends View> {
    /**
     * Called with the styled attributes read for a view of type T.
     */
    void apply(TypedArray typedValues);
}
