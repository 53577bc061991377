/*
 * Contract for applying a styled attribute set to a view of type T.
 */
package com.baidu.image.widget.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public abstract interface AttributeApplier<T extends View>
{
  public abstract void applyStyle(TypedArray typedArray);
}
