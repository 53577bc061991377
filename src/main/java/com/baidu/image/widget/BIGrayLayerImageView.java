/*
 * A BIImageView subclass with only the context constructor and no added behavior.
 */
package com.baidu.image.widget;

import android.content.Context;

public class BIGrayLayerImageView extends BIImageView {

    public BIGrayLayerImageView(Context context) {
        super(context);
    }

}
